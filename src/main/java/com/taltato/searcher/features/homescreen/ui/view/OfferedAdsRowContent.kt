package com.taltato.searcher.features.homescreen.ui.view

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.ui.Modifier
import com.taltato.searcher.components.adcard.SmallAdCard
import com.taltato.searcher.data.adData.AdModel
import com.taltato.searcher.features.adDetail.AdDetailArgs
import com.taltato.searcher.tracking.ga4.TrackingParamBuilder

class OfferedAdsRowContent(
    private val offeredAds: List<AdModel>,
    private val fragment: HomeFragmentC
): Function1<LazyListScope, Unit> {
    @OptIn(ExperimentalFoundationApi::class)
    override operator fun invoke(lazyRow: LazyListScope) {
        // Items are keyed by ad id so animateItemPlacement can follow an ad when the list changes.
        // Ids must be unique in the list, because Compose rejects duplicate keys.
        lazyRow.itemsIndexed(offeredAds, key = { _, item -> item.id }) { index, ad ->
            val modifier = Modifier.animateItemPlacement()

            // Inactive ads and ads without photos get no image. Otherwise only the first
            // medium-large photo is shown.
            val figure = if(!ad.inactive && !ad.mediumLargePhotos.isNullOrEmpty()) {
                ad.mediumLargePhotos?.get(0)
            } else {
                null
            }

            SmallAdCard(modifier = modifier,
                        ad = ad,
                        imageUrl = figure,
                        onFavClick = {
                            if(ad.saved) {
                                fragment.vm.unSaveAd(ad.id)
                            } else {
                                fragment.vm.saveAd(ad.id)
                            }
                        },
                        onItemClick = {
                            fragment.vm.gA4Tracking.logEvent("recommended_listing", TrackingParamBuilder().setAdId(ad.id.toString()).build())
                            if(ad.inactive) {
                                // The click is logged even for inactive ads, which show a toast
                                // instead of opening the detail screen.
                                fragment.vm.showInactiveToast()
                            }else
                                fragment.navigateToAdDetail(AdDetailArgs(ad.id, ad = ad))
                        })
        }
    }
}
