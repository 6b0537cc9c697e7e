/*
 * Resolves the ad detail view model through Koin each time it is invoked. The view model store
 * comes from ownerProducer. Creation extras come from extrasProducer, or from the fragment's
 * defaults when no producer is given. Dependencies are looked up in the fragment's Koin scope,
 * with the optional qualifier and parameters.
 */
package com.taltato.searcher.features.adDetail

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import com.taltato.searcher.features.adDetail.viewModel.AdDetailViewModel

import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class AdDetailViewModelLazyFactory(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?
) : () -> AdDetailViewModel {

    override fun invoke(): AdDetailViewModel {
        // Both producers are called only here, when the model is resolved, not when the factory is
        // built.
        return resolveViewModel(
            AdDetailViewModel::class,
            ownerProducer().viewModelStore,
            extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras,
            qualifier = qualifier,
            scope = fragment.getKoinScope(),
            parameters = parameters
        )
    }

}
