/*
 * Holds one ad observer mapped by Gson from JSON, wrapping the raw name and nullable push fields.
 */
package com.taltato.searcher.features.adObservers.data

import com.google.gson.annotations.SerializedName

data class AdObserver(
    @SerializedName("id")
    var id: Long,
    @SerializedName("name")
    var _name: String,
    @SerializedName("push")
    var _push: Boolean?,
    @SerializedName("description")
    var description: String,
    @SerializedName("location")
    var location: String?,
    @SerializedName("url")
    var url: String?
) {
    val name: String
        get() = _name

    /**
     * Reads a null _push as false; the setter writes straight back to _push.
     */
    var push: Boolean
        get() = _push == true
        set(value) {
            _push = value
        }
}
