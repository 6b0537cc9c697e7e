/*
 * Builds a saved-search entry from filter callbacks. Each callback is first forwarded to the
 * shared SearchUrlProcessor, then its raw value is recorded in map by item id and turned into
 * readable text through the domains lookup loaded at construction. The listing_type and
 * property_type labels are kept apart to lead the description, the location item sets name, and
 * other labels go into the ordered result set. onReady assembles the description and passes name,
 * description and the url processor's lastUrl to ReadyCallback; reset clears all gathered state,
 * while onStart only forwards to the url processor.
 */
package com.taltato.searcher.features.filter.processor

import android.content.Context
import android.text.TextUtils
import android.util.Pair
import com.taltato.searcher.data.FilterItem
import com.taltato.searcher.data.Range
import com.taltato.searcher.data.string
import com.taltato.searcher.features.autosuggest.service.model.LocationDefault
import com.taltato.searcher.features.autosuggest.service.model.actionBarString
import com.taltato.searcher.features.filter.dataSource.FilterRepository
import com.taltato.searcher.features.filter.dataSource.FilterRepositorySource
import com.taltato.searcher.util.ext.spinnerText
import java.util.Locale

class SearchHistoryProcessor(
    filterRepo: FilterRepository,
    val context: Context,
    private val urlProcessor: SearchUrlProcessor
) : BaseProcessor.Callback {

    /**
     * Item id to (key to display label); stays null until getAllDomains answers, and while null
     * the radio, select and segmented lookups give null, so those items add no label text.
     */
    private var domains: Map<String, LinkedHashMap<String, String>>? = null

    var callback: ReadyCallback? = null

    private val location = "location"
    var name: String? = ""
    private var listingValue = ""
    private var propertyValue = ""
    /**
     * A LinkedHashSet keeps labels in arrival order and drops a repeated label, so two items with
     * the same text appear once.
     */
    val result: LinkedHashSet<String> = linkedSetOf()
    var description = ""
    /**
     * Raw value per item id; a second callback for the same id overwrites the first.
     */
    val map: LinkedHashMap<String, Any> = linkedMapOf()

    init {
        filterRepo.getAllDomains(object : FilterRepositorySource.DomainsCallback {
            override fun onGetDomains(domain: Map<String, LinkedHashMap<String, String>>) {
                domains = domain
            }

            override fun onDataNotAvailable() {
            }
        })
    }

    private fun addToMap(item: FilterItem, value: Any) {
        map[item.id] = value
    }

    override fun onRadioButton(item: FilterItem, value: String) {
        urlProcessor.onRadioButton(item, value)
        addToMap(item, value)
        val s = domains?.get(item.id)?.get(value)
        // The listing_type label is held back to start the description; a missing label becomes ""
        // instead of being skipped.
        if (item.id == "listing_type") {
            listingValue = s ?: ""
        } else {
            addTextToResults(s)
        }
    }

    override fun onRange(item: FilterItem, range: Range, params: Map<String, Any?>) {
        urlProcessor.onRange(item, range, params)
        addToMap(item, range)
        // A post label derived from params wins; item.postFix is used when it is null or empty,
        // and "" when both are null.
        var postFix = item.getPostLabel(params)
        if (postFix.isNullOrEmpty()) postFix = item.postFix
        addTextToResults(range.string(context.resources, postFix ?: ""))
    }

    override fun onLocation(item: FilterItem, locationDefault: LocationDefault) {
        urlProcessor.onLocation(item, locationDefault)
        addToMap(item, locationDefault)
        // name changes only for the "location" item and becomes null if actionBarString returns
        // null.
        if (location == item.id) name =
            locationDefault.actionBarString()
    }

    override fun onCheckbox(item: FilterItem, checked: Boolean) {
        urlProcessor.onCheckbox(item, checked)
        addToMap(item, checked)
        // Unchecked boxes add no text, although their false value is still recorded in map.
        if (checked)
            result.add(item.label)
    }

    override fun onSingleSelect(item: FilterItem, selectedKey: String) {
        urlProcessor.onSingleSelect(item, selectedKey)
        addToMap(item, selectedKey)
        val s = domains?.get(item.id)?.get(selectedKey)
        // Like listing_type, the property_type label is held back for the description; it is
        // lowercased in onReady.
        if (item.id == "property_type") {
            propertyValue = s ?: ""
        } else {
            addTextToResults(s)
        }
    }

    override fun onMultiSelect(item: FilterItem, selections: Array<String>) {
        urlProcessor.onMultiSelect(item, selections)
        addToMap(item, selections)
        // Each selected key is looked up separately; keys without a label are skipped, not written
        // as raw keys.
        selections.forEach { s ->
            val domainName = domains?.get(item.id)?.get(s)
            addTextToResults(domainName)
        }
    }

    override fun onSpinner(item: FilterItem, pair: Pair<String, String>) {
        urlProcessor.onSpinner(item, pair)
        addToMap(item, pair)
        val list = domains?.get(item.id)
        val postFix = item.postFix
        addTextToResults(
            pair.spinnerText(list, postFix)
        )
    }

    override fun onTextField(item: FilterItem, value: String) {
        urlProcessor.onTextField(item, value)
        addToMap(item, value)
        result.add(value)
    }

    override fun onSegmented(item: FilterItem, segmentedKey: String) {
        urlProcessor.onSegmented(item, segmentedKey)
        addToMap(item, segmentedKey)
        val s = domains?.get(item.id)?.get(segmentedKey)
        // The label and item.postFix are joined by a space, e.g. label "3" with postFix "rooms"
        // gives "3 rooms"; a key with no label adds nothing.
        s?.let { result.add("$s ${item.postFix}") }
    }

    private fun addTextToResults(domainName: String?) {
        domainName?.let { result.add(it) }
    }

    override fun onReady() {
        urlProcessor.onReady()
        // Example: listing "For sale", property "House", result {"Pool", "2 beds"} gives "For sale
        // house, Pool, 2 beds"; with an empty result the comma prefix is skipped, giving "For sale
        // house".
        var resultString = TextUtils.join(", ", result)
        if (!TextUtils.isEmpty(resultString)) {
            resultString = ", $resultString"
        }
        description = listingValue + " " + propertyValue.lowercase(Locale.ROOT) + resultString
        // The url processor's onReady ran first, so lastUrl here reflects the current filters
        // rather than a stored one.
        callback?.onSearchHistoryReady(name, description, urlProcessor.lastUrl)
    }

    /**
     * domains and callback are kept, so the lookup loaded in init is reused for the next pass.
     */
    override fun reset() {
        urlProcessor.reset()
        description = ""
        name = ""
        map.clear()
        result.clear()
        listingValue = ""
        propertyValue = ""
    }

    override fun onStart() {
        urlProcessor.onStart()
    }

    interface ReadyCallback {
        fun onSearchHistoryReady(name: String?, description: String, lastUrl: String)
    }

}
