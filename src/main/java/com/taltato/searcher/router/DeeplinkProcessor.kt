/*
 * Turns a launch intent into one value posted on readyLive. List links post a filter model,
 * shared-ad links post an array of ad ids, other links post detail arguments, and missing or
 * failing input posts NoOp. processIntent first asks Firebase Dynamic Links to resolve the intent
 * and falls back to the intent's own data URI. processUri then dispatches by URL prefix, and
 * results arrive asynchronously.
 */
package com.taltato.searcher.router

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.taltato.searcher.features.adDetail.AdDetailArgs
import com.taltato.searcher.features.filter.FilterParams
import com.taltato.searcher.features.filter.FilterReverseProcessor
import com.taltato.searcher.settings.SettingsManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class DeeplinkProcessor: KoinComponent {

    /**
     * Typed Any, so observers must check which result type arrived; postValue allows posting from
     * callback threads.
     */
    var readyLive: MutableLiveData<Any> = MutableLiveData()

    /**
     * Sentinel meaning there is no navigation target.
     */
    object NoOp

    private val filterReverseProcessor: FilterReverseProcessor by inject()

    fun processIntent(intent: Intent?) {
        if (intent == null) {
            readyLive.postValue(NoOp)
            return
        }

        // Nothing is posted here; either listener ends in processUri, including when the dynamic
        // link resolves to null.
        FirebaseDynamicLinks.getInstance().getDynamicLink(intent)
            .addOnSuccessListener { data ->
                if (data != null) {
                    processUri(data.link)
                }
                else {
                    processUri(intent.data)
                }
            }.addOnFailureListener {
                processUri(intent.data)
            }
    }

    private fun processUri(data: Uri?) {
        // Any exception, such as a missing path segment or a non-numeric id, is turned into NoOp.
        try {
            when {
                data == null -> readyLive.postValue(NoOp)

                data.toString() == "https://mobil.listings.example" -> readyLive.postValue(NoOp)

                data.toString().startsWith("https://listings.example/lista/") -> { // list
                    processListUrl(data.pathSegments[1])
                }

                data.toString().startsWith("https://m.listings.example/elado") -> { // list
                    processListUrl(data.pathSegments[0])
                }

                data.toString().startsWith("https://m.listings.example/kiado") -> { // list
                    processListUrl(data.pathSegments[0])
                }

                data.toString().startsWith("https://m.listings.example/share_saved_ads/") -> { // multidetail
                    val adIds = data.pathSegments[1]
                    processSharedAdsUrl(adIds)
                }

                else -> {
                    tryOpenDetail(data)
                }
            }
        }
        catch (exc: Exception) {
            readyLive.postValue(NoOp)
        }
    }

    private fun processSharedAdsUrl(url: String) {
        // For example, "12,34" yields [12, 34]; an empty or non-numeric part makes toLong throw,
        // which processUri catches.
        val ids = url.split(",")
        readyLive.postValue(ids.map {
            it.toLong()
        }.toLongArray())
    }

    private fun processListUrl(url: String) {
        // The callback may fire while loading; NoOp is posted only once loading ends without a
        // model, or when error is set.
        filterReverseProcessor.loadModel(url) { filterModel, isLoading, error ->
            when {
                filterModel != null -> {
                    FilterParams.get.makeFilter(filterModel)
                    SettingsManager.saveSearch(url, filterModel)
                    readyLive.postValue(filterModel)
                }
            }

            when {
                filterModel == null && !isLoading -> readyLive.postValue(NoOp)
                error -> readyLive.postValue(NoOp)
            }
        }
    }

    private fun tryOpenDetail(data: Uri) {
        // toLong below throws for a non-numeric last segment, which ends in NoOp.
        val adId = data.lastPathSegment ?: throw NullPointerException("adId was null")
        val utm_source = data.getQueryParameter("utm_source")?.lowercase()
        val utm_medium = data.getQueryParameter("utm_medium")?.lowercase()
        val utm_content = data.getQueryParameter("utm_content")?.lowercase()
        // The values are lowercased first, so the match ignores case; paid is "true" only when all
        // three conditions hold.
        val paidUrl = if (utm_source == "hirdetesfigyelo" && utm_medium == "email" && utm_content?.contains("paid") == true) "true" else null
        readyLive.postValue(AdDetailArgs(id = adId.toLong(), paid = paidUrl))
    }

}
