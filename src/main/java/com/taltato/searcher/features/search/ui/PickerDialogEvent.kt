/*
 * Bundles a filter's id, label, list of selectable value maps and current minimum and maximum maps
 * into a FILTER_PICKER dialog event; either bound may be null.
 */
package com.taltato.searcher.features.search.ui

class PickerDialogEvent(
	val filterItemId: String,
	val filterItemLabel: String,
	val currentMinValue: LinkedHashMap<String, String>?,
	val currentMaxValue: LinkedHashMap<String, String>?,
	val selectableValues: List<LinkedHashMap<String, String>>
): DialogEvent(DialogType.FILTER_PICKER)
