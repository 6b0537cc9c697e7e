/*
 * Builds the home screen's lazy list content from a login state, an ordered list of section
 * entries, the fragment and a view state. When invoked with a LazyListScope, it first adds a login
 * prompt for logged-out users. It then adds one item per entry in the home order, matched by type.
 * Last comes an edit section for logged-in users. The fragment supplies strings, navigation,
 * tracking through its vm and the section composables. The view state supplies the data each
 * section shows.
 */
package com.taltato.searcher.features.homescreen.ui.view

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource
import com.taltato.searcher.R
import com.taltato.searcher.components.login.LoginSection
import com.taltato.searcher.components.partner.PremiumPartnerSection
import com.taltato.searcher.features.authentication.ui.view.AuthExplanationData
import com.taltato.searcher.features.homescreen.ui.viewmodel.HomeScreenItem
import com.taltato.searcher.features.homescreen.ui.viewmodel.HomeViewSate

/**
 * Implements the function type so an instance can be passed directly as LazyColumn content.
 */
class HomeScreenLazyColumn(
    private val loggedInState: State<Boolean?>,
    private val homeOrder: List<HomeScreenItem>?,
    private val homeFragment: HomeFragmentC,
    private val viewState: HomeViewSate
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        // Only an explicit false shows the prompt; a null (unknown) state shows neither this nor
        // any logged-in-only section.
        if (loggedInState.value == false)
            lazyColumn.item {
                LoginSection(
                    onLoginClick = {
                        homeFragment.navigateToLogin(
                            "home_screen",
                            AuthExplanationData(
                                R.drawable.ic_icom_logo,
                                R.string.login_description,
                                "home"
                            )
                        )
                    },
                )
            }

        // A null order adds nothing past the login prompt, not even the edit section.
        if (homeOrder != null) {
            homeOrder.forEach {
                // Each type is compared with the fragment's string resources for the current
                // configuration. A type equal to none of them adds no item, and a repeated type
                // adds its section again.
                when (it.type) {
                    homeFragment.getString(R.string.premium_partners) -> {
                        // The partner list is read once, when the list is built. The total and
                        // loading flag are read later, when the item composes.
                        val items = viewState.premiumPartners

                        lazyColumn.item {
                            val premiumPartnerLabel = stringResource(R.string.premium_partners)
                            val partnerTotalFound = viewState.partnerTotalFound
                            val partnerLoading = viewState.partnerLoading

                            PremiumPartnerSection(
                                sectionTitle = premiumPartnerLabel,
                                partners = items,
                                totalFound = partnerTotalFound,
                                partnerLoading = partnerLoading,
                                onAllClick = {
                                    homeFragment.vm.trackHome(
                                        "all",
                                        "premium_partner_banner",
                                        homeFragment.getString(R.string.all_label)
                                    )
                                    homeFragment.navigateToPartnerList()
                                },
                                onItemClick = { partner, index ->
                                    partner?.let {
                                        // The section's index is zero-based, while tracking
                                        // reports a one-based position. For example, the first
                                        // partner, index 0, is sent as position 1.
                                        homeFragment.vm.trackPremiumPartner(
                                            "click",
                                            partner.bpId,
                                            position = index + 1
                                        )
                                        homeFragment.vm.trackHome(
                                            "element",
                                            "premium_partner_banner"
                                        )
                                        // Navigation runs after both tracking calls. A null
                                        // partner triggers neither tracking nor navigation.
                                        homeFragment.navigateToPartnerDetail(partner.bpId)
                                    }
                                }
                            )
                        }
                    }

                    homeFragment.getString(R.string.search_history) -> {
                        lazyColumn.item { homeFragment.SearchHistorySection(viewState) }
                    }

                    homeFragment.getString(R.string.saved_ads) -> {
                        // Saved ads, saved searches and offered ads need an explicit true login
                        // state. They keep their place in the order when shown.
                        if (loggedInState.value == true) {
                            lazyColumn.item { homeFragment.SavedAdsSection(viewState) }
                        }
                    }

                    homeFragment.getString(R.string.saved_searches) -> {
                        if (loggedInState.value == true) {
                            lazyColumn.item { homeFragment.SavedSearchesSection(viewState) }
                        }
                    }

                    homeFragment.getString(R.string.offered_ads) -> {
                        if (loggedInState.value == true) {
                            lazyColumn.item { homeFragment.OfferedAdsSection(viewState) }
                        }
                    }

                    homeFragment.getString(R.string.real_estate_news) -> {
                        lazyColumn.item { homeFragment.RealEstateNewsSection(viewState) }
                    }

                }
            }
            // The edit section always follows every ordered section.
            if (loggedInState.value == true) {
                lazyColumn.item { homeFragment.HomeEditSection() }
            }
        }
    }
}
