/*
 * Commits the locations held in the filter state to the filter item named by the dialog event,
 * then closes the dialog. The locations are wrapped in a fresh LocationDefault and passed to
 * handleDependenciesAndChangeParam before consumeLocationDialog runs.
 */
package com.taltato.searcher.components.filter

import com.taltato.searcher.features.autosuggest.service.model.LocationDefault
import com.taltato.searcher.features.filter.viewmodel.FilterViewModelC
import com.taltato.searcher.features.filter.viewmodel.FilterViewState
import com.taltato.searcher.features.search.ui.LocationDialogEvent

class ApplyLocationSelection(
    private val filterVm: FilterViewModelC,
    private val locationDialogEvent: LocationDialogEvent,
    private val filterState: FilterViewState
) : () -> Unit {
    override fun invoke() {
        val filterItemId = locationDialogEvent.filterItemId
        val ld = LocationDefault()
        // LinkedHashMap keeps the order of filterLocations. A later location with the same id
        // replaces the earlier value but keeps that entry's first position.
        ld.suggests = LinkedHashMap()
        filterState.filterLocations
            .forEach {
                ld.suggests!!.put(it.id, it)
            }
        filterVm.handleDependenciesAndChangeParam(
            filterItemId,
            ld
        )
        filterVm.consumeLocationDialog()
    }
}
