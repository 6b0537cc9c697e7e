/*
 * Resolves the filter view model through Koin as a function object, so it can be passed wherever a
 * `() -> FilterViewModelC` producer is expected. Each call reads the owner, the extras and the
 * fragment's Koin scope again.
 */
package com.taltato.searcher.features.search.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import com.taltato.searcher.features.filter.viewmodel.FilterViewModelC

import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class FilterViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> FilterViewModelC {
    /**
     * Extras come from extrasProducer when one is given, and otherwise from the fragment's default
     * creation extras. The store comes from ownerProducer, so the resolved instance is tied to
     * that owner's ViewModelStore.
     */
    override fun invoke() = resolveViewModel(
        FilterViewModelC::class,
        ownerProducer().viewModelStore,
        extras = if (extrasProducer != null) extrasProducer.invoke() else fragment.defaultViewModelCreationExtras,
        qualifier = qualifier,
        scope = fragment.getKoinScope(),
        parameters = parameters
    )
}
