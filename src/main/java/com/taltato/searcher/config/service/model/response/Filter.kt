/*
 * Gson model of filter settings: simple and advanced form items, sort names and rules, and ad
 * values; both sort maps are read null-free through getters.
 */
package com.taltato.searcher.config.service.model.response

import com.google.gson.annotations.SerializedName
import com.taltato.searcher.data.FilterItem

class Filter {
    @SerializedName("filterFormSimple")
    internal var filterFormSimple: ArrayList<FilterItem>? = null

    @SerializedName("filterFormAdvanced")
    internal var filterFormAdvanced: ArrayList<FilterItem>? = null

    @SerializedName("sortNames")
    private var sortNames: Map<String, String>? = null
    /**
     * Returns a fresh empty map when unset, so writes to that result are not kept.
     */
    fun getSortNames(): Map<String, String> {
        return sortNames ?: HashMap()
    }

    fun setSortNames(sortNames: Map<String, String>?) {
        this.sortNames = sortNames
    }

    @SerializedName("sortRules")
    private var sortRules: Map<String, List<String>>? = null
    fun getSortRules(): Map<String, List<String>> {
        return sortRules ?: HashMap()
    }

    fun setSortRules(sortRules: Map<String, List<String>>?) {
        this.sortRules = sortRules
    }

    /**
     * Each key maps to a list of insertion-ordered string maps.
     */
    @SerializedName("adValues")
    internal var adValues: Map<String, List<LinkedHashMap<String, String>>>? = null
}
