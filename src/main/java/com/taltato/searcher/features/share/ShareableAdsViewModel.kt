/*
 * Shows saved ads page by page, lets the user tick some of them, and turns the ticked ids into a
 * short Firebase Dynamic Link for sharing. The pager asks the use case for each page and merges
 * the results into currentList, which is then published as a ShareAdsViewState through
 * stateStream. The selection methods rebuild currentList from copied ads and publish it again.
 * loadShareContent logs a GA4 share event, builds the link from the selected ids, and hands it
 * back as a triggered shareDialogEvent, which the UI clears through onConsumeShareDialogEvent.
 */
package com.taltato.searcher.features.share

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.ktx.androidParameters
import com.google.firebase.dynamiclinks.ktx.iosParameters
import com.google.firebase.dynamiclinks.ktx.socialMetaTagParameters
import com.taltato.searcher.components.pager.ComposePager
import com.taltato.searcher.data.adData.AdModel
import com.taltato.searcher.features.adSaved.domain.FetchShareableAdsUseCase
import com.taltato.searcher.tracking.ga4.GA4Tracking
import com.taltato.searcher.tracking.ga4.TrackingParamBuilder
import de.palm.composestateevents.consumed
import de.palm.composestateevents.triggered
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ShareableAdsViewModel(
    private val fetchShareableAdsUseCase: FetchShareableAdsUseCase,
    val gA4Tracking: GA4Tracking
) : ViewModel() {
    private val _stateStream = MutableStateFlow(ShareAdsViewState())
    val stateStream = _stateStream.asStateFlow()

    /**
     * Reading returns the current flow value, and writing replaces it whole. Each update must
     * therefore copy from a fresh read, or fields set in the meantime are lost.
     */
    private var state: ShareAdsViewState
        get() = _stateStream.value
        set(newState) = _stateStream.update { newState }
    /**
     * Holds every loaded ad with its selection flag. It is not deduplicated and is the only source
     * for both the shown list and the shared ids.
     */
    var currentList: ArrayList<AdModel> = arrayListOf()

    private val pager = ComposePager(
        initialKey = 1,
        onLoadUpdated = { state = state.copy(isBottomLoading = it) },
        onRequest = { fetchShareableAdsUseCase.execute(it) },
        onGetNextKey = { state.page + 1 },
        onError = { state = state.copy(isLoading = false, errorEvent = ErrorEvent(it)) },
        onSuccess = { data, nextPage ->
            // The pager calls this on IO; the page is added on the main thread, where the
            // selection replaces currentList.
            withContext(Dispatchers.Main) {
                currentList.addAll(data.data)

                // The ads are published deduplicated by id, while currentList keeps any repeats.
                // With data.pages = 3 and nextPage = 4, endReached becomes true.
                state = state.copy(
                    ads = currentList.distinctBy { it.id },
                    isLoading = false,
                    endReached = nextPage > data.pages,
                    page = nextPage,
                    totalFound = data.totalFound,
                    errorEvent = null,
                )
            }
        }
    )

    init {
        // Turns the full-screen spinner on before the first request. Only onSuccess or onError
        // turns it off again.
        state = state.copy(isLoading = true)
        onLoadNextData()
    }

    fun onLoadNextData() {
        // Page requests run off the main thread. The merge back onto the main thread happens in
        // onSuccess.
        viewModelScope.launch(Dispatchers.IO) { pager.onLoadNextData() }
    }

    fun selectAllAds() {
        viewModelScope.launch {
            val updatedList = arrayListOf<AdModel>()
            // Each loaded ad is copied with isSelected set to true. Resetting shareDialogEvent
            // below keeps a share event that was already shown from firing again.
            currentList.forEach { updatedList.add(it.copy(isSelected = true)) }
            currentList.clear()
            currentList = updatedList
            state = state.copy(ads = updatedList, shareDialogEvent = consumed())
        }
    }

    fun selectAd(ad: AdModel, checked: Boolean) {
        viewModelScope.launch {
            val updatedList = arrayListOf<AdModel>()
            currentList.forEach {
                // The id match flips the flag on every entry with that id, including repeats. All
                // other ads are copied unchanged.
                if (it.id == ad.id) {
                    updatedList.add(it.copy(isSelected = checked))
                } else {
                    updatedList.add(it.copy())
                }
            }
            currentList.clear()
            currentList = updatedList
            state = state.copy(ads = updatedList, shareDialogEvent = consumed())
        }
    }

    fun loadShareContent(
        title: String,
        description: String,
        numberOfSharedAds: Int,
        numberOfListedAds: Int,
    ) {
        // The event is logged at once, before and whether or not a link is ever built.
        trackShare(numberOfSharedAds, numberOfListedAds)

        viewModelScope.launch {
            // If ads 12 and 40 are selected, this yields "12,40", which becomes the last path
            // segment of the deep link.
            val shearedAdList = currentList.filter { it.isSelected }.joinToString(",") { it.id.toString() }
            val deepLink = Uri.parse("https://m.listings.example/share_saved_ads/$shearedAdList")
            val previewImageLink = Uri.parse("https://assets.listings-cdn.example/app/common/shared_saved_listings_banner.png")

            generateSharingLink(
                deepLink = deepLink,
                previewImageLink = previewImageLink,
                title = title,
                description = description,
            ) {
                // The short link reaches the UI as a one-shot event that stays pending until it is
                // consumed.
                state = state.copy(shareDialogEvent = triggered(it))
            }
        }
    }

    fun showInfoDialog(show: Boolean) {
        viewModelScope.launch {
            // Consuming the share event here keeps it from reappearing when the info dialog
            // toggles.
            state = state.copy(showInfoDialog = show, shareDialogEvent = consumed())
        }
    }

    private fun trackShare(
        numberOfSharedAds: Int,
        numberOfListedAds: Int,
    ) {
        gA4Tracking.logEvent(
            event = FirebaseAnalytics.Event.SHARE,
            params = TrackingParamBuilder()
                .setAction("click")
                .setContentType("saved_ad_list")
                .setDiscriminator("share_saved_ad_list")
                .setNumberOfSharedAds(numberOfSharedAds)
                .setNumberOfListedAds(numberOfListedAds)
                .build()
        )
    }

    /**
     * Asks Firebase for a short link. The callback is invoked only on success, and its default
     * does nothing.
     */
    private fun generateSharingLink(
        deepLink: Uri,
        previewImageLink: Uri,
        title: String,
        description: String,
        getShareableLink: (String) -> Unit = {},
    ) {
        val builder = FirebaseDynamicLinks.getInstance().createDynamicLink().apply {
            setLink(deepLink)
            setDomainUriPrefix(PREFIX)
            socialMetaTagParameters {
                this.title = title
                this.description = description
                this.imageUrl = previewImageLink
            }
            // Adds Android parameters with no fields set.
            androidParameters { build() }
            iosParameters("YOUR_IOS_BUNDLE_ID") {
                appStoreId = "YOUR_APP_STORE_ID"
                minimumVersion = "2.1.7"
            }
        }
        builder.buildShortDynamicLink().apply {
            addOnSuccessListener { link ->
                getShareableLink(link.shortLink.toString())
            }
            addOnFailureListener {}
        }
    }

    fun onConsumeShareDialogEvent() {
        // Call this after the share dialog has been shown, so it opens only once per generated
        // link.
        state = state.copy(shareDialogEvent = consumed())
    }

    companion object {
        const val PREFIX = "https://links.example"
    }
}
