package com.taltato.searcher.features.ownAds

import com.google.gson.annotations.SerializedName

/**
 * A request body carrying one action string, which Gson serializes under the key action; the
 * companion holds the three action values.
 */
class ModifyOwnAdStatus(@SerializedName("action") val action: String) {

    companion object {
        const val DELETE = "delete"
        const val INACTIVATE = "inactivate"
        const val ACTIVATE = "activate"
    }
}
