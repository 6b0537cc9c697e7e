/*
 * Builds a readable name, description and location text for a search from the filter values that
 * BaseProcessor dispatches. Each run first clears the state through onStart. The per-type
 * callbacks then turn selected keys into labels through the domain maps loaded from the repository
 * and collect them. Finally onReady assembles the strings and hands them to ReadyCallback. Listing
 * and property type are held apart so they can lead the name, and every other value goes into an
 * ordered description set.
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

class AdObserverNameProcessor(repo: FilterRepository, val context: Context) :
    BaseProcessor.Callback {

    /**
     * Maps each filter id to its value-key-to-label map. It stays null until the repository
     * delivers it, and while it is null every domain-based callback adds nothing.
     */
    private var domains: Map<String, LinkedHashMap<String, String>>? = null

    /**
     * The set keeps insertion order, so labels appear in dispatch order and a repeated label is
     * kept only once.
     */
    private var descriptions: MutableSet<String> = LinkedHashSet()
    /**
     * Holds the location string when one is set; otherwise onReady fills it with the listing and
     * property attributes.
     */
    var text: String? = null

    private var listingValue: String? = null
    private var propertyValue: String? = null
    var descriptionText: String = ""
    var locationText: String = ""
    var callback: ReadyCallback? = null

    private val listingType = "listing_type"
    private val propertyType = "property_type"
    private val location = "location"

    init {
        repo.getAllDomains(object : FilterRepositorySource.DomainsCallback {
            override fun onGetDomains(domain: Map<String, LinkedHashMap<String, String>>) {
                domains = domain
            }

            override fun onDataNotAvailable() {}
        })
    }

    override fun onRadioButton(item: FilterItem, value: String) {
        domains?.get(item.id)?.let { domain ->
            val option = domain[value]
            if (option != null) {
                if (listingType == item.id) listingValue = option else descriptions.add(
                    option
                )
            }
        }
    }

    override fun onCheckbox(item: FilterItem, checked: Boolean) {
        if (checked) descriptions.add(item.label)
    }

    override fun onSingleSelect(item: FilterItem, selectedKey: String) {
        domains?.get(item.id)?.let { domain ->
            val option = domain[selectedKey]
            if (option != null) {
                if (propertyType == item.id) propertyValue = option else descriptions.add(
                    option
                )
            }
        }
    }

    /**
     * Labels of the selected keys are joined with a bare comma, so keys mapping to Pool and Garage
     * give "Pool,Garage". Keys with no label are dropped, and nothing is added when none match.
     */
    override fun onMultiSelect(item: FilterItem, selections: Array<String>) {
        val options = buildList {
            selections.forEach { key ->
                domains?.get(item.id)?.get(key)?.let {
                    add(it)
                }
            }
        }
        val joined = TextUtils.join(",", options)
        if (joined.isNotEmpty()) descriptions.add(joined)
    }

    override fun onSpinner(item: FilterItem, pair: Pair<String, String>) {
        val info = pair.spinnerText(
            domains?.get(item.id), item.postFix
        )
        if (info != null) {
            descriptions.add(info)
        }
    }

    override fun onTextField(item: FilterItem, value: String) {
        descriptions.add(value)
    }

    override fun onSegmented(item: FilterItem, segmentedKey: String) {
        domains?.get(item.id)?.get(segmentedKey)?.let { domain ->
            descriptions.add("$domain ${item.postFix}")
        }
    }

    override fun onRange(item: FilterItem, range: Range, params: Map<String, Any?>) {
        val info = range.string(context.resources, item.getPostLabel(params) ?: "")
        if (info != null) {
            descriptions.add(info)
        }
    }

    override fun onLocation(item: FilterItem, locationDefault: LocationDefault) {
        if (location == item.id) {
            val string = locationDefault.actionBarString()
            // text takes the result even when it is null, while locationText keeps its previous
            // value in that case.
            text = string
            if (string != null) {
                locationText = string
            }
        }
    }

    override fun onReady() {
        // Example: listing "For sale", property "House" and descriptions [2 rooms, Garden] give
        // joined ", 2 rooms, Garden", attributes "For sale house" and description "For sale house,
        // 2 rooms, Garden". With no location, text also becomes "For sale house". With neither
        // listing nor property set, attributes is a single space.
        var joined = TextUtils.join(", ", descriptions)
        if (!TextUtils.isEmpty(joined)) joined = ", $joined"
        val listing_ = listingValue ?: ""
        val property_ = propertyValue?.lowercase() ?: ""
        // Listing and property type lead the name; the other filters follow in the description
        val attributes = "$listing_ $property_"
        if (TextUtils.isEmpty(text)) text = attributes
        descriptionText = "$attributes$joined"
        callback?.onAdObserverNameProcessorReady(text ?: "", descriptionText, locationText)
    }

    /**
     * The name, descriptions, listing and property are cleared; location text keeps its last
     * value until it is set again.
     */
    override fun reset() {
        text = null
        listingValue = null
        propertyValue = null
        descriptions.clear()
    }

    override fun onStart() {
        // Clearing at the start of each run keeps values from an earlier dispatch out of the next
        // name.
        reset()
    }

    interface ReadyCallback {
        fun onAdObserverNameProcessorReady(text: String, description: String, location: String)
    }
}
