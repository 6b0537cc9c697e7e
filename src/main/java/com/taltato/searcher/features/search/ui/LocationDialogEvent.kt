/*
 * Bundles a filter's id and label into a dialog event typed FILTER_LOCATION.
 */
package com.taltato.searcher.features.search.ui

class LocationDialogEvent(
		val filterItemId: String,
		val filterItemLabel: String
): DialogEvent(DialogType.FILTER_LOCATION)
