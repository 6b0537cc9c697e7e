/*
 * Turns filter callbacks into a URL fragment. Each callback appends slug pieces to the ordered,
 * de-duplicated result set, and onReady joins them with "+", adds an optional sorting key, stores
 * the url and reports it to ReadyCallback. lastUrl returns that url or, before any onReady, the
 * one kept by SettingsManager, and saveLastUrl stores it with the filter params as JSON. The
 * top-level makeLink helpers build hyphen-joined slugs from values, a dependent part from
 * getDepPost and the item's min and max postfixes.
 */
package com.taltato.searcher.features.filter.processor

import android.text.TextUtils
import android.util.Pair
import com.google.gson.Gson
import com.taltato.searcher.data.FilterItem
import com.taltato.searcher.data.Range
import com.taltato.searcher.features.autosuggest.service.model.LocationDefault
import com.taltato.searcher.features.autosuggest.service.model.urlString
import com.taltato.searcher.features.filter.FilterParams
import com.taltato.searcher.features.filter.params
import com.taltato.searcher.settings.SettingsManager

class SearchUrlProcessor : BaseProcessor.Callback {

    interface ReadyCallback {
        fun onUrlProcessorReady(url: String?)
    }

    var callback: ReadyCallback? = null

    val result: LinkedHashSet<String> = linkedSetOf()
    /**
     * Appended after all filter pieces in onReady; reset keeps it only while pullToRefresh is
     * true.
     */
    private var sortingKey: String? = null
    private var url: String? = null
    var pullToRefresh = false

    override fun onStart() {
        result.clear()
    }

    override fun onRadioButton(item: FilterItem, value: String) {
        result.add(value)
    }

    override fun onRange(item: FilterItem, range: Range, params: Map<String, Any?>) {
        // Example: preFix "price" with a range slug "100-300-x" adds "price-100-300-x"; no preFix
        // adds the slug alone.
        val startPost = if (item.preFix != null) item.preFix + "-" else ""
        val newRange = makeLinkRange(item, range, params)
        result.add("$startPost$newRange")
    }

    override fun onLocation(item: FilterItem, locationDefault: LocationDefault) {
        val urlString = locationDefault.urlString()
        if (!TextUtils.isEmpty(urlString)) {
            result.add(urlString)
        }
    }

    override fun onCheckbox(item: FilterItem, checked: Boolean) {
        // A checked item with a null url adds an empty piece.
        if (checked) result.add(item.url ?: "")
    }

    override fun onSingleSelect(item: FilterItem, selectedKey: String) {
        result.add(selectedKey)
    }

    override fun onMultiSelect(item: FilterItem, selections: Array<String>) {
        result.addAll(selections.toList())
    }

    override fun onSpinner(item: FilterItem, pair: Pair<String, String>) {
        result.add(makeLinkSpinner(item, pair))
    }

    override fun onTextField(item: FilterItem, value: String) {
        if (item.preFix != null) {
            result.add("${item.preFix}$value")
        } else {
            result.add(value)
        }
    }

    override fun onSegmented(item: FilterItem, segmentedKey: String) {
        // Example: key "2", postFix "bed", postFixMin "plus" gives "2-bed-plus"; without
        // postFixMin it is "2-bed", and with neither just "2".
        when {
            item.postFixMin != null -> {
                val list = listOf(segmentedKey, item.postFix, item.postFixMin)
                result.add(TextUtils.join("-", list))
            }
            item.postFix != null -> {
                val s = "$segmentedKey-${item.postFix}"
                result.add(s)
            }
            else -> result.add(segmentedKey)
        }
    }

    override fun onReady() {
        // Example: result {"flats", "london", "2-bed"} with sorting key "newest" gives
        // "flats+london+2-bed+newest".
        url = TextUtils.join("+", result)
        if (!TextUtils.isEmpty(sortingKey)) {
            url += "+$sortingKey"
        }
        callback?.onUrlProcessorReady(url)
    }

    fun setSortingKey(sortingKey: String?) {
        this.sortingKey = sortingKey
    }

    override fun reset() {
        if (!pullToRefresh) {
            sortingKey = ""
            pullToRefresh = false
        }
        result.clear()
    }

    fun saveLastUrl(params: Map<String, Any?>) {
        try {
            // The params map is locked while Gson serializes it; if serialization throws
            // IllegalArgumentException the url is still saved, with empty JSON.
            synchronized(params) {
                val json = Gson().toJson(params)
                SettingsManager.saveSearch(lastUrl, searchJson = json)
            }
        } catch (e: IllegalArgumentException) {
            SettingsManager.saveSearch(lastUrl, searchJson = "")
        }
    }

    /**
     * Falls back to the url kept by SettingsManager until onReady has built one in this instance.
     */
    val lastUrl: String
        get() = url ?: SettingsManager.lastUrl

}

/**
 * The dependent part comes from the global FilterParams.get.params, not from a passed map. With
 * postFixMax set: ("", "500") gives "500-dep-max", ("100", "") gives "100-dep-min", equal ends
 * collapse to "100-dep", else "100-500-dep". Without it, equal ends give "100-dep", an empty
 * second end gives "100" alone, and otherwise "100-500-dep".
 */
fun makeLinkSpinner(item: FilterItem, pair: Pair<String, String>): String {
    val depPost = item.getDepPost(FilterParams.get.params)
    val s: String
    if (item.postFixMax != null) {
        s = when {
            TextUtils.isEmpty(pair.first) ->
                TextUtils.join("-", listOf(pair.second, depPost, item.postFixMax))
            TextUtils.isEmpty(pair.second) ->
                TextUtils.join("-", listOf(pair.first, depPost, item.postFixMin))
            pair.first == pair.second ->
                TextUtils.join("-", listOf(pair.first, depPost))
            else ->
                TextUtils.join("-", listOf(pair.first, pair.second, depPost))
        }
    } else if (pair.first == pair.second) {
        s = "${pair.first}-$depPost"
    } else {
        s = if (TextUtils.isEmpty(pair.second)) {
            pair.first
        } else {
            "${pair.first}-${pair.second}-$depPost"
        }
    }
    return s
}

fun makeLinkCounter(item: FilterItem, value: Int): String {
    val depPost = item.getDepPost(FilterParams.get.params)
    // Example: value 2 gives "2-<depPost>-<postFixMin>".
    return TextUtils.join("-", listOf(value, depPost, item.postFixMin))
}

/**
 * An open lower bound uses max with postFixMax, an open upper bound uses min with postFixMin, and
 * equal bounds collapse to one value. Example: min 300, max 100 gives "100-300-<depPost>".
 */
fun makeLinkRange(item: FilterItem, r: Range, params: Map<String, Any?>): String {
    val depPost = item.getDepPost(params)
    return when {
        r.min == null -> TextUtils.join("-", listOf(r.max, depPost, item.postFixMax))
        r.max == null -> TextUtils.join("-", listOf(r.min, depPost, item.postFixMin))
        r.min == r.max -> TextUtils.join("-", listOf(r.min, depPost))
        r.min != null && r.max != null ->
            // smaller bound goes first
            TextUtils.join(
                "-",
                if (r.min!! <= r.max!!) listOf(r.min, r.max, depPost)
                else listOf(r.max, r.min, depPost)
            )
        else -> TextUtils.join("-", listOf(r.min, r.max, depPost))
    }
}
