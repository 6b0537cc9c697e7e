/*
 * Reacts to a Boolean flow by asking the fragment's view model for more data on each true.
 */
package com.taltato.searcher.features.adSaved.ui.view

import kotlinx.coroutines.flow.FlowCollector

internal class LoadMoreCollector(private val fragment: SavedFragmentC) : FlowCollector<Boolean>
{
    override suspend fun emit(value: Boolean)
    {
        if (value)
        {
            fragment.vm.onLoadNextData()
        }
    }
}
