/*
 * Gson request body sending a name, a query string under "url", and a status id.
 */
package com.taltato.searcher.features.search.request

import com.google.gson.annotations.SerializedName

class SubscribeAdObserverRequest(@SerializedName("name") val name: String, @SerializedName("url") val queryString: String, notification: Boolean?) {
    /**
     * Only notification == true gives 1; false and null both give 2.
     */
    @SerializedName("status_id") private val statusId: Int = if(notification == true) 1 else 2
}
