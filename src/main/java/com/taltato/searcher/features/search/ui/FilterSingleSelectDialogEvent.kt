/*
 * Bundles a filter's id, label, selectable value map and current value into a FILTER_SINGLE_SELECT
 * dialog event; only the current value may be null.
 */
package com.taltato.searcher.features.search.ui

class FilterSingleSelectDialogEvent(
	val filterItemId: String,
	val filterItemLabel: String,
	val currentValue: LinkedHashMap<String, String>?,
	val selectableValues: LinkedHashMap<String, String>
): DialogEvent( DialogType.FILTER_SINGLE_SELECT )
