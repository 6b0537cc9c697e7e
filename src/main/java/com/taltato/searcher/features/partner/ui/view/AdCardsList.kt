package com.taltato.searcher.features.partner.ui.view

import androidx.compose.foundation.lazy.LazyListScope

import com.taltato.searcher.components.adcard.SmallAdCard
import com.taltato.searcher.data.adData.AdModel
import com.taltato.searcher.features.adDetail.AdDetailArgs

internal class AdCardsList(
    private val ads: ArrayList<AdModel>,
    private val fragment: PartnerDetailFragment
) : (LazyListScope) -> Unit {
    override fun invoke(lazyRow: LazyListScope) {
        // Items are addressed by index, and onClick reads ads[it] when tapped rather than when
        // composed.
        lazyRow.items(ads.size) {
            // Every card is shown as not favorite, whatever the stored favorite status is.
            SmallAdCard(
                ad = ads[it],
                // First photo of the ad, or an empty string when there is none
                imageUrl = ads[it].photos?.firstOrNull() ?: "",
                isFavorite = false,
                onItemClick = {
                    fragment.navigateToAdDetail(
                        AdDetailArgs(
                            adId = ads[it].id
                        )
                    )
                }
            )
        }
    }
}
