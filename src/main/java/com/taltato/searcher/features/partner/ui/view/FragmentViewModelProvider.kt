/*
 * Resolves a PartnerListViewModel through Koin each time it is invoked. The view model store comes
 * from the owner producer. Creation extras come from the optional extras producer, or from the
 * fragment's defaults when none is given. The scope is the fragment's Koin scope.
 */
package com.taltato.searcher.features.partner.ui.view

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import com.taltato.searcher.features.partner.ui.viewmodel.PartnerListViewModel

import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class FragmentViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?
) : () -> PartnerListViewModel {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): PartnerListViewModel {
        // The owner's store sets the view model's lifetime, and a store that already holds an
        // instance returns it instead of creating a new one.
        val viewModelStore = ownerProducer().viewModelStore
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        return resolveViewModel(
            PartnerListViewModel::class,
            viewModelStore,
            extras = extras,
            qualifier = qualifier,
            scope = fragment.getKoinScope(),
            parameters = parameters
        )
    }

}
