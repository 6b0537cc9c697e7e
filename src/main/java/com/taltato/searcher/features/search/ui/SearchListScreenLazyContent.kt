/*
 * Turns a search result count and its loaded ads, partner data and banner model into the rows of a
 * lazy list, calling the screen's composables for each row. The count picks one of four fixed
 * layouts that mix ad rows with one partner block and one Adverticum row. A loading placeholder is
 * added after whichever layout was built. Rows show in the order they are added to the scope, so
 * the order of the item calls is the order on screen.
 */
package com.taltato.searcher.features.search.ui

import androidx.compose.foundation.lazy.LazyListScope
import com.taltato.searcher.data.adData.AdModel
import com.taltato.searcher.features.autosuggest.service.model.Suggest
import com.taltato.searcher.features.partner.service.dto.PartnerModel

/**
 * Implements Function1 so an instance can be passed where a LazyListScope.() -> Unit content
 * lambda is expected. Every input is a val captured at construction, so new data needs a new
 * instance.
 */
internal class SearchListScreenLazyContent(
    private val screen: SearchListFragmentC,
    private val totalFound: Int,
    private val ads: List<AdModel>,
    private val viewState: SearchListViewState,
    private val locationIds: List<String>,
    private val locationSuggests: List<Suggest>,
    private val premiumPartners: List<PartnerModel>,
    private val partnerTotalFound: Int,
    private val partnerIsLoading: Boolean,
    private val adverticumModel: AdverticumModelC,
) : Function1<LazyListScope, Unit> {
    override fun invoke(scope: LazyListScope) {
        // With four or more results, ads must hold at least four entries, because indices 1 to 3
        // are read directly. Here the logo footer row comes first instead of a header.
        if (totalFound >= 4) {
            scope.item {
                screen.AdsLogoFooter(ads)
            }
            scope.item{
                screen.AdItem(ads[1])
            }
            scope.item {
                screen.Partners(
                    locationIds,
                    locationSuggests,
                    premiumPartners,
                    partnerTotalFound,
                    partnerIsLoading
                )
            }
            scope.item{
                screen.AdItem(ads[2])
            }
            scope.item{
                screen.AdItem(ads[3])
            }
            scope.item{
                screen.Adverticum(adverticumModel)
            }

            if (totalFound > 4) {
                // The loop is driven by ads.size, not totalFound. With six ads it adds rows for
                // ads[4] and ads[5]; with exactly four ads the range is empty.
                for (i in 4 until ads.size) {
                    scope.item{
                        screen.AdItem(ads[i])
                    }
                }
            }
        } else {
            // A count of zero or below matches no branch, so at most the bottom placeholder is
            // emitted.
            when (totalFound) {
                // This branch needs at least two ads, and the logo footer comes after the partner
                // block.
                3 -> {
                    scope.item{
                        screen.AdItem(ads[0])
                    }
                    scope.item{
                        screen.AdItem(ads[1])
                    }
                    scope.item {
                        screen.Partners(
                            locationIds,
                            locationSuggests,
                            premiumPartners,
                            partnerTotalFound,
                            partnerIsLoading
                        )
                    }
                    scope.item {
                        screen.AdsLogoFooter(ads)
                    }
                    scope.item{
                        screen.Adverticum(adverticumModel)
                    }
                }
                // This branch needs at least one ad, and the logo header comes before the single
                // ad row.
                2 -> {
                    scope.item {
                        screen.AdsLogoHeader(ads)
                    }
                    scope.item{
                        screen.AdItem(ads[0])
                    }
                    scope.item {
                        screen.Partners(
                            locationIds,
                            locationSuggests,
                            premiumPartners,
                            partnerTotalFound,
                            partnerIsLoading
                        )
                    }
                    scope.item{
                        screen.Adverticum(adverticumModel)
                    }
                }
                // No ad row is emitted; only the header, partners and banner.
                1 -> {
                    scope.item {
                        screen.AdsLogoHeader(ads)
                    }
                    scope.item {
                        screen.Partners(
                            locationIds,
                            locationSuggests,
                            premiumPartners,
                            partnerTotalFound,
                            partnerIsLoading
                        )
                    }
                    scope.item{
                        screen.Adverticum(adverticumModel)
                    }
                }
            }
        }
        // This check runs after every layout, so the placeholder is the last row while more
        // results load.
        if (viewState.isBottomLoading) {
            scope.item {
                PlaceHolder()
            }
        }
    }

}
