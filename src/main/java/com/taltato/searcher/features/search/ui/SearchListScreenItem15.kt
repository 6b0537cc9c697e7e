/*
 * Returns a lazy-list item lambda that hands the location ids and suggests, premium partners,
 * total count and loading flag, in that order, to Partners.
 */
package com.taltato.searcher.features.search.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.taltato.searcher.features.autosuggest.service.model.Suggest
import com.taltato.searcher.features.partner.service.dto.PartnerModel

/**
 * partnerTotalFound and partnerIsLoading are fixed at this call, so showing a new count or loading
 * state needs a freshly built lambda.
 */
internal fun SearchListFragmentC.searchListScreenItem15(
    locationIds: List<String>,
    locationSuggests: List<Suggest>,
    premiumPartners: List<PartnerModel>,
    partnerTotalFound: Int,
    partnerIsLoading: Boolean,
): @Composable LazyItemScope.() -> Unit = {
    Partners(
        locationIds,
        locationSuggests,
        premiumPartners,
        partnerTotalFound,
        partnerIsLoading,
    )
}
