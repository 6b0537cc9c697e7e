/*
 * Holds the ad detail screen state as one immutable snapshot. The toast and share-dialog messages
 * are StateEventWithContent values that start consumed, so none is pending until one is set with
 * its text. isSimilarAdsLoading starts true while isLoading starts false, and similarAds starts as
 * an empty list.
 */
package com.taltato.searcher.features.adDetail.viewModel

import com.taltato.searcher.data.adData.AdModel
import com.taltato.searcher.features.moneycheck.service.dto.LoanOptionsModel
import com.taltato.searcher.features.search.ui.AdverticumModelC
import com.taltato.searcher.features.search.ui.DialogEvent
import com.taltato.searcher.features.share.ErrorEvent

import de.palm.composestateevents.StateEventWithContent
import de.palm.composestateevents.consumed

data class AdDetailViewState(
    val adModel: AdModel? = null,
    val similarAds: MutableList<AdModel>? = ArrayList(),
    val photoPage: Int = 0,
    val isLoading: Boolean = false,
    val isOwnAd: Boolean = false,
    val dialogEvent: DialogEvent? = null,
    val errorEvent: ErrorEvent? = null,
    val adverticumDetailModel: AdverticumModelC? =null,
    val toastEvent: StateEventWithContent<String> = consumed(),
    val shareDialogEvent: StateEventWithContent<String> = consumed(),
    val isMoneyCheckLoading: Boolean = false,
    val loanOptionsModel: LoanOptionsModel? = null,
    val isSimilarAdsLoading: Boolean = true

)
