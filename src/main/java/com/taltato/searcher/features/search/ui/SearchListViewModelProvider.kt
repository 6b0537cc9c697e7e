/*
 * Resolves SearchListViewModel through Koin as a reusable producer function. It follows the same
 * steps as the filter provider but targets the search list view model class.
 */
package com.taltato.searcher.features.search.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class SearchListViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> SearchListViewModel {
    /**
     * Each call takes the store from ownerProducer. It takes extras from extrasProducer when one
     * is set, and otherwise from the fragment's defaults. The scope is always the fragment's Koin
     * scope.
     */
    override fun invoke() = resolveViewModel(
        SearchListViewModel::class,
        ownerProducer().viewModelStore,
        extras = if (extrasProducer != null) extrasProducer.invoke() else fragment.defaultViewModelCreationExtras,
        qualifier = qualifier,
        scope = fragment.getKoinScope(),
        parameters = parameters
    )
}
