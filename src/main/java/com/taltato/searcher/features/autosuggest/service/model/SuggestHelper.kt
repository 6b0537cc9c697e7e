/*
 * Describes one autosuggest entry that Gson fills from the listed JSON keys. It is offered to a
 * list adapter through ListItem and compared against Suggest values.
 */
package com.taltato.searcher.features.autosuggest.service.model

import com.google.gson.annotations.SerializedName
import com.taltato.searcher.base.list.ListItem
import com.taltato.searcher.util.ext.getType

data class SuggestHelper(
    @SerializedName("id")
    val id: String,
    @SerializedName("appendix")
    val appendix: String?,
    @SerializedName("lat")
    val lat: Double?,
    @SerializedName("lon")
    val lon: Double?,
    @SerializedName("category")
    val category: String? = null,
    @SerializedName("label")
    val label: String?,
    @SerializedName("labelFormatted")
    val labelFormatted: String?,
    @SerializedName("urlpart")
    val urlpart: String?
) : ListItem<Suggest> {

    /**
     * Only labelFormatted and appendix count as content, so entries that differ just in lat, lon
     * or label are treated as unchanged.
     */
    override fun areContentsTheSame(other: Suggest) =
        labelFormatted == other.labelFormatted && appendix == other.appendix

    override fun areItemsTheSame(other: Suggest) = id == other.id

    override fun viewType() = getType()

    /**
     * Returns urlpart, or an empty string when urlpart is null.
     */
    override fun toString() = urlpart ?: ""
}
