/*
 * Request body carrying an optional name and a status_id derived from push.
 */
package com.taltato.searcher.features.adObservers.network

import com.google.gson.annotations.SerializedName

class NotificationSubscriptionRequest(push: Boolean? = null, @SerializedName("name") val name: String? = null) {
    @SerializedName("status_id")
    var status: Int? = null

    /**
     * True maps to 1 and false to 2; a null push leaves status null.
     */
    init {
        push?.let {
            status = if (it) 1 else 2
        }
    }

}
