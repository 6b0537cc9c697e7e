/*
 * Holds one immutable snapshot of the home screen: optional content lists, one loading flag per
 * content source, totals from paged results, error and dialog events, and one-shot toast and
 * search events. The content lists default to null and the loading flags default to false.
 */
package com.taltato.searcher.features.homescreen.ui.viewmodel

import com.taltato.searcher.data.adData.AdModel
import com.taltato.searcher.event.SearchEvent
import com.taltato.searcher.features.adObservers.data.AdObserver
import com.taltato.searcher.features.homescreen.service.dto.KnowledgeBaseContentModel
import com.taltato.searcher.features.homescreen.service.dto.News
import com.taltato.searcher.features.partner.service.dto.PartnerModel
import com.taltato.searcher.features.search.ui.DialogEvent
import com.taltato.searcher.features.searchHistory.SearchHistory
import com.taltato.searcher.features.share.ErrorEvent
import com.taltato.searcher.settings.SettingsManager
import de.palm.composestateevents.StateEventWithContent
import de.palm.composestateevents.consumed

/**
 * Toast and search events start as consumed(), so a fresh state fires nothing until one is set to
 * a triggered value. The moneyCheckIsClosed default is read from SettingsManager each time an
 * instance is built without that argument, while copy() carries the current value over instead.
 */
data class HomeViewSate(
    val premiumPartners: List<PartnerModel>? = null,
    val searchHistoryList: ArrayList<SearchHistory>? = null,
    val savedAdsList: ArrayList<AdModel>? = null,
    val savedSearchesList: List<AdObserver>? = null,
    val offeredAdsList: List<AdModel>? = null,
    val newsList: ArrayList<News>? = null,
    val knowledgeBaseTips: ArrayList<KnowledgeBaseContentModel>? = null,

    val partnerLoading: Boolean = false,
    val historyLoading: Boolean = false,
    val savedAdsLoading: Boolean = false,
    val savedSearchesLoading: Boolean = false,
    val offeredAdsLoading: Boolean = false,
    val newsLoading: Boolean = false,

    val errorEvent: ErrorEvent? = null,
    val dialogEvent: DialogEvent? = null,
    val toastEvent: StateEventWithContent<String> = consumed(),
    val partnerTotalFound: Int = 0,
    val savedAdsTotalFound: Int = 0,
    val savedSearchesTotalPages: Int = 0,
    val moneyCheckIsClosed: Boolean = SettingsManager.isMoneyCheckBannerClosed(),
    val searchEvent: StateEventWithContent<SearchEvent> = consumed()
)
