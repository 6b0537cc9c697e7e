/*
 * Bundles a filter's id, label and selectable string pairs into a dialog event typed
 * FILTER_MULTI_SELECT.
 */
package com.taltato.searcher.features.search.ui

class FilterMultiSelectDialogEvent(
    val filterItemId: String,
    val filterItemLabel: String,
    val selectableValues: ArrayList<Pair<String, String>>
): DialogEvent(DialogType.FILTER_MULTI_SELECT)
