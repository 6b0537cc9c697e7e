/*
 * Collects the action-bar text of the filter item whose id is "location" and reports it to a
 * ReadyCallback. onStart and reset clear the text, onLocation sets it, and onReady passes it
 * through ifEmptyNull to the listener; every other filter callback is left empty, so no other item
 * can affect the result.
 */
package com.taltato.searcher.features.filter.processor

import android.util.Pair
import com.taltato.searcher.data.FilterItem
import com.taltato.searcher.data.Range
import com.taltato.searcher.features.autosuggest.service.model.LocationDefault
import com.taltato.searcher.features.autosuggest.service.model.actionBarString
import com.taltato.searcher.util.ext.ifEmptyNull

class LocationTextProcessor : BaseProcessor.Callback {

    interface ReadyCallback {
        fun onLocationTextProcessorReady(text: String?)
    }

    var callback: ReadyCallback? = null

    private val location = "location"
    var text: String = ""

    override fun onStart() {
        text = ""
    }

    override fun onTextField(item: FilterItem, value: String) {
    }

    override fun onSpinner(item: FilterItem, pair: Pair<String, String>) {
    }

    override fun onSingleSelect(item: FilterItem, selectedKey: String) {
    }

    override fun onMultiSelect(item: FilterItem, selections: Array<String>) {
    }

    override fun onSegmented(item: FilterItem, segmentedKey: String) {
    }

    override fun onCheckbox(item: FilterItem, checked: Boolean) {
    }

    override fun onRadioButton(item: FilterItem, value: String) {
    }

    override fun onRange(item: FilterItem, range: Range, params: Map<String, Any?>) {
    }

    override fun onLocation(item: FilterItem, locationDefault: LocationDefault) {
        // Only the item with id "location" counts; a null actionBarString is stored as "", and a
        // later matching call replaces an earlier one.
        if (location == item.id) text = locationDefault.actionBarString() ?: ""
    }

    override fun onReady() {
        callback?.onLocationTextProcessorReady(text.ifEmptyNull())
    }

    override fun reset() {
        text = ""
    }


}
