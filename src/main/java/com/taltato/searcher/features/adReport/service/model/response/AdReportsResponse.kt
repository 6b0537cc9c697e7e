/*
 * Merges the response's list of string maps into one ordered map, and the merge rule decides which
 * value survives when keys repeat.
 */
package com.taltato.searcher.features.adReport.service.model.response

import com.google.gson.annotations.SerializedName
import com.taltato.searcher.network.response.BaseResponse

class AdReportsResponse : BaseResponse() {
    @SerializedName("data")
    private var data: ArrayList<Map<String, String>>? = null

    /**
     * Later entries overwrite earlier ones but keep their first position: [{a:1},{a:2,b:3}] gives
     * {a:2,b:3}, and null data gives an empty map.
     */
    fun getReports(): LinkedHashMap<String, String> {
        val reports: LinkedHashMap<String, String> = LinkedHashMap()

        (data ?: arrayListOf()).forEach { obj ->
            obj.entries.forEach { (key, value) -> reports[key] = value }
        }

        return reports
    }
}
