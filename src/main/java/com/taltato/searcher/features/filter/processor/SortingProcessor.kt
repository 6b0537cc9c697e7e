/*
 * Builds the list of sort options for the property type chosen in the filter form. On construction
 * it loads sort rules (type to ordered sort keys) and display names from the repository. During a
 * filter pass, onSingleSelect records the property_type choice, and onReady appends that type's
 * keys and names after a fixed default entry, then passes a copy to the ReadyCallback. reset
 * clears the recorded type and leaves only the default entry.
 */
package com.taltato.searcher.features.filter.processor

import android.util.Pair
import com.taltato.searcher.data.FilterItem
import com.taltato.searcher.data.Range
import com.taltato.searcher.features.autosuggest.service.model.LocationDefault
import com.taltato.searcher.features.filter.dataSource.FilterRepository
import com.taltato.searcher.features.filter.dataSource.FilterRepositorySource

class SortingProcessor(repo: FilterRepository) : BaseProcessor.Callback {

    /**
     * Insertion order matters here: the default entry stays first and sort keys follow in rule
     * order.
     */
    @get:JvmName("resultValue")
    val result: LinkedHashMap<String, String> = LinkedHashMap()
    private val defaultName = "Népszerűség szerint"

    private var sortRules: Map<String, List<String>>? = null
    private var sortNames: Map<String, String>? = null

    private val propertyType = "property_type"
    private var propertyValue: String? = null

    interface ReadyCallback {
        fun onSortingProcessorReady(sortingData: HashMap<String, String>)
    }

    private var callback: ReadyCallback? = null

    init {
        // default sort to empty
        result[""] = defaultName

        // If the repository has not answered by onReady, the null maps mean no keys are added; a
        // failed load leaves an empty map instead.
        repo.getSortRules(object : FilterRepositorySource.SortRulesCallback {
            override fun onGetRules(rules: Map<String, List<String>>) {
                sortRules = rules
            }

            override fun onDataNotAvailable() {
                sortRules = HashMap()
            }
        })
        repo.getSortNames(object : FilterRepositorySource.SortNamesCallback {
            override fun onGetNames(names: Map<String, String>) {
                sortNames = names
            }

            override fun onDataNotAvailable() {
                sortNames = HashMap()
            }
        })
    }

    override fun onStart() {
        // do nothing at the moment
    }

    override fun onSingleSelect(item: FilterItem, selectedKey: String) {
        // Only the first property_type selection since construction or the last reset is kept;
        // later ones are ignored.
        if (propertyValue == null) {
            if (propertyType == item.id) {
                propertyValue = selectedKey
            }
        }
    }

    override fun onMultiSelect(item: FilterItem, selections: Array<String>) {
        // do nothing at the moment
    }

    override fun onTextField(item: FilterItem, value: String) {
        // do nothing at the moment
    }

    override fun onSpinner(item: FilterItem, pair: Pair<String, String>) {
        // do nothing at the moment
    }

    override fun onSegmented(item: FilterItem, segmentedKey: String) {
        // do nothing at the moment
    }

    override fun onCheckbox(item: FilterItem, checked: Boolean) {
        // do nothing at the moment
    }

    override fun onRange(item: FilterItem, range: Range, params: Map<String, Any?>) {
        // do nothing at the moment
    }

    override fun onLocation(item: FilterItem, locationDefault: LocationDefault) {
        // do nothing at the moment
    }

    override fun onRadioButton(item: FilterItem, value: String) {
        // do nothing at the moment
    }

    fun getCallback(): ReadyCallback? = callback

    fun setCallback(callback: ReadyCallback?) {
        this.callback = callback
    }

    override fun onReady() {
        // Example: with propertyValue "flat" and rules {flat=[price, size]}, the map becomes "",
        // price, size; a key missing from sortNames gets an empty name, and an unknown or absent
        // type adds nothing.
        sortRules?.get(propertyValue)?.let { list ->
            for (k in list) {
                result[k] = sortNames?.get(k) ?: ""
            }
        }

        // The listener gets a copy, so later reset or onReady calls leave its map unchanged.
        val dt = LinkedHashMap<String, String>(result)
        callback?.onSortingProcessorReady(dt)
    }

    override fun reset() {
        propertyValue = null
        result.clear()
        result[""] = defaultName
    }

    fun getResult(): LinkedHashMap<String, String> = result

}
