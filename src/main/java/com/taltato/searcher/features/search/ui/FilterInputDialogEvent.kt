/*
 * Bundles a filter's id, label, current text and placeholder into a dialog event typed
 * FILTER_INPUT.
 */
package com.taltato.searcher.features.search.ui

class FilterInputDialogEvent(
		val filterItemId: String,
		val filterItemLabel: String,
		val currentText: String,
		val placeHolder: String
): DialogEvent( DialogType.FILTER_INPUT )
