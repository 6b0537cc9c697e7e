/*
 * Handles a location field by calling three filter view model methods in a fixed order: set filter
 * locations, load locations, then show the dialog.
 */
package com.taltato.searcher.features.search.ui

import kotlin.jvm.internal.Lambda

internal class OpenLocationDialog(private val fragment: SearchListFragmentC) :
    Lambda<Unit>(2), Function2<String, String, Unit> {
    override fun invoke(fieldId: String, fieldLabel: String) {
        fragment.filterVm.setFilterLocations()
        fragment.filterVm.loadSearcherLocations()
        fragment.filterVm.showLocationDialog(fieldId, fieldLabel)
    }
}
