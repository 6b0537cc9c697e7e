package com.taltato.searcher.features.autosuggest.service.model

import com.google.gson.annotations.SerializedName
import com.taltato.searcher.base.list.ListItem
import com.taltato.searcher.util.ext.getType

data class Suggest(
    /**
     * Az objektum azonosítója, ami egyedileg
     * azonosítja a suggestion választványt.
     */
    @SerializedName("id")
    val id: String,

    /**
     * A választvány megnevezése.
     */
    @SerializedName("displayName")
    val labelFormatted: String?,
    /**
     * Az url részlet; a locationDefault suggest listájából készített
     * keresési string ebből áll össze.
     */
    @SerializedName("urlPart")
    val urlPart: String?,
    @SerializedName("appendix")
    val appendix: String?,
    /**
     * Az átadott választványok koordinátáinak lat lon objektuma.
     */
    @SerializedName("coordinate")
    val coordinate: Coordinate?,
    @SerializedName("category")
    val category: String? = null
) : ListItem<Suggest> {
    /**
     * Only label and appendix count as content, so a change in urlPart or coordinate does not
     * count as a content change.
     */
    override fun areContentsTheSame(other: Suggest): Boolean {
        return this.labelFormatted == other.labelFormatted && this.appendix == other.appendix
    }

    /**
     * Identity depends on id alone.
     */
    override fun areItemsTheSame(other: Suggest): Boolean {
        return this.id == other.id
    }

    override fun viewType(): Int {
        return getType()
    }

    /**
     * urlString joins suggests through this, so a null urlPart yields an empty segment between the
     * "+" separators.
     */
    override fun toString(): String {
        return this.urlPart.orEmpty()
    }
}
