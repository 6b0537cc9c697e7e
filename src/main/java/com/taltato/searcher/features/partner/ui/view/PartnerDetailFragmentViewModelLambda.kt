/*
 * Resolves a PartnerDetailViewModel through Koin when invoked, taking the ViewModelStore from the
 * owner producer and the Koin scope from the held fragment.
 */
package com.taltato.searcher.features.partner.ui.view

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.taltato.searcher.features.partner.ui.viewmodel.PartnerDetailViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Nothing is cached here: every invoke calls the owner producer and, if present, the extras
 * producer again, while qualifier and parameters pass through unchanged.
 */
class PartnerDetailFragmentViewModelLambda(
  private val thisViewModel: Fragment,
  private val qualifier: Qualifier?,
  private val ownerProducer: Function0<ViewModelStoreOwner>,
  private val extrasProducer: Function0<CreationExtras?>?,
  private val parameters: Function0<ParametersHolder>?,
) : Function0<ViewModel> {
  // Falls back to the fragment's default creation extras when no producer is given or it yields null.
  override fun invoke(): ViewModel = resolveViewModel(PartnerDetailViewModel::class,
      ownerProducer().viewModelStore,
      extras = extrasProducer?.invoke() ?: thisViewModel.defaultViewModelCreationExtras,
      qualifier = qualifier, scope = thisViewModel.getKoinScope(), parameters = parameters)
}
