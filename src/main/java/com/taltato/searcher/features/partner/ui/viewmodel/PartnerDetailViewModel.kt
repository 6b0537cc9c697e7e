/*
 * Loads one partner's profile, a preview of their assignments and a preview of their reviews, and
 * exposes all of it through a single state flow for the detail screen. Each fetch method starts
 * its own IO coroutine and merges its result into the current state with update, so the three
 * requests can finish in any order without wiping each other's fields. Dialog, share and error
 * events are set here and cleared by the consume methods once the UI has handled them. Analytics
 * events read status and bpId from the loaded partner, so their values depend on whether the
 * detail fetch has succeeded.
 */
package com.taltato.searcher.features.partner.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.taltato.searcher.account.SessionManager
import com.taltato.searcher.features.partner.domain.FetchAssignmentsUseCase
import com.taltato.searcher.features.partner.domain.FetchPartnerDetailUseCase
import com.taltato.searcher.features.partner.domain.FetchPartnerReviewsUseCase
import com.taltato.searcher.features.partner.domain.getClientTypeDto
import com.taltato.searcher.features.partner.domain.getPartnerReviewTypeDto
import com.taltato.searcher.features.partner.service.dto.PartnerModel
import com.taltato.searcher.features.partner.service.dto.PartnerReviewModel
import com.taltato.searcher.features.partner.service.dto.PartnerStatus
import com.taltato.searcher.features.search.ui.DialogEvent
import com.taltato.searcher.features.search.ui.DialogType
import com.taltato.searcher.features.search.ui.PartnerReviewDialogEvent
import com.taltato.searcher.features.share.ErrorEvent
import com.taltato.searcher.network.error.ErrorBodyMapper
import com.taltato.searcher.tracking.ga4.GA4Tracking
import com.taltato.searcher.tracking.ga4.TrackingParamBuilder
import com.taltato.searcher.util.ext.getReadableErrorMessage
import com.taltato.searcher.util.ext.getStatusString
import com.skydoves.sandwich.suspendOnError
import com.skydoves.sandwich.suspendOnException
import com.skydoves.sandwich.suspendOnSuccess

import de.palm.composestateevents.consumed
import de.palm.composestateevents.triggered

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class PartnerDetailViewModel(
    private val partnerDetailUseCase: FetchPartnerDetailUseCase,
    private val fetchAssignmentsUseCase: FetchAssignmentsUseCase,
    private val fetchPartnerReviewsUseCase: FetchPartnerReviewsUseCase,
    private val gA4Tracking: GA4Tracking,
    val sessionManager: SessionManager
) : ViewModel() {

    /**
     * Holds all screen state. Fetch coroutines write to it through update lambdas, so each write
     * copies the value that is current at that moment.
     */
    private val _stateStream: MutableStateFlow<PartnerDetailViewState> =
        MutableStateFlow(PartnerDetailViewState())
    val stateStream: StateFlow<PartnerDetailViewState> = _stateStream.asStateFlow()
    /**
     * Read only when a detail fetch succeeds, so a value set after the fetch starts but before its
     * response arrives is the one that gets logged.
     */
    var currentDiscriminator = ""

    private val state: PartnerDetailViewState
        get() = _stateStream.value

    /**
     * The caller builds newState from a snapshot taken through state, and this replaces the whole
     * value with it, unlike the update lambdas in the fetch coroutines.
     */
    private fun setState(newState: PartnerDetailViewState) {
        _stateStream.update { newState }
    }

    fun fetchPartnerDetail(bpId: Long) {
        // Set synchronously before the launch, so the UI shows loading at once.
        setState(state.copy(isLoading = true))

        viewModelScope.launch(Dispatchers.IO) {
            val approvedResponse = partnerDetailUseCase.execute(bpId)

            approvedResponse.suspendOnSuccess {
                // Covers a missing body or a missing inner data. Only isLoading is cleared; any
                // earlier partnerModel and errorEvent are kept.
                val partnerResponseModel = data?.data ?: run {
                    _stateStream.update { current -> current.copy(isLoading = false) }
                    return@suspendOnSuccess
                }
                // Every field is copied as it is except status, whose string is mapped to the
                // enum.
                val partnerModel = PartnerModel(
                    name = partnerResponseModel.name,
                    status = getPartnerStatusByString(partnerResponseModel.status),
                    bpId = partnerResponseModel.bpId,
                    photo = partnerResponseModel.photo,
                    qualifications = partnerResponseModel.qualifications,
                    realEstateAgencyLogoUrl = partnerResponseModel.realEstateAgencyLogoUrl,
                    realEstateAgencyName = partnerResponseModel.realEstateAgencyName,
                    fieldsOfActivity = partnerResponseModel.fieldsOfActivity,
                    properties = partnerResponseModel.properties,
                    information = partnerResponseModel.information,
                    fieldsOfSupport = partnerResponseModel.fieldsOfSupport,
                    phoneNumbers = partnerResponseModel.phoneNumbers,
                    shareUrlPart = partnerResponseModel.shareUrlPart,
                    listingTypes = partnerResponseModel.listingTypes,
                    propertyTypes = partnerResponseModel.propertyTypes,
                    officeWebPage = partnerResponseModel.officeWebPage
                )
                
                // Logged before the state update and once per successful call, so refetching logs
                // screen_detail again.
                trackScreenDetail(partnerModel.status.getStatusString(), partnerModel.bpId)
                // Clearing errorEvent here removes any error left by an earlier failed attempt.
                _stateStream.update { current ->
                    current.copy(partnerModel = partnerModel, errorEvent = null, isLoading = false)
                }
            }.suspendOnError(ErrorBodyMapper) {
                // Server error responses are passed through ErrorBodyMapper, and the message is
                // turned into readable text. partnerModel is left untouched, so previously loaded
                // data stays visible.
                _stateStream.update { current ->
                    current.copy(
                        errorEvent = ErrorEvent(
                            errorMessage = message?.getReadableErrorMessage()
                        ),
                        isLoading = false
                    )
                }
            }.suspendOnException {
                // Thrown exceptions store the raw exception message, which may be null.
                _stateStream.update { current ->
                    current.copy(
                        errorEvent = ErrorEvent(
                            errorMessage = message
                        ),
                        isLoading = false
                    )
                }
            }
        }
    }

    private fun trackScreenDetail(status: String, bpId: Long) {
        gA4Tracking.logEvent(
            "screen_detail",
            TrackingParamBuilder()
                .setScreen("pp_profile")
                .setAgentVerified(status)
                .setBpId(bpId)
                .setDiscriminator(currentDiscriminator)
                .build()
        )
    }

    fun fetchAssignments(bpId: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            // Fixed arguments 1 and 5 are passed, and there is no follow-up request in this class.
            val approvedResponse = fetchAssignmentsUseCase.execute(bpId, 1, 5)

            // Only success changes state. On failure, the earlier assignments and totalAssignments
            // stay as they were.
            approvedResponse.suspendOnSuccess {
                // totalAssignments is taken from totalFound, not from the size of the returned
                // list.
                _stateStream.update { current ->
                    current.copy(
                        assignments = data.data,
                        totalAssignments = data.totalFound
                    )
                }
            }
        }
    }

    fun fetchPartnerReviews(bpId: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            // Fixed arguments 1 and 6. As with assignments, failures are ignored.
            val approvedResponse = fetchPartnerReviewsUseCase.execute(bpId, 1, 6)

            approvedResponse.suspendOnSuccess {
                val partnerReviewResponseList = arrayListOf<PartnerReviewModel>()
                // Each response item is mapped one to one, and clientType and type are converted
                // by the domain helper functions.
                data.data.forEach {
                    partnerReviewResponseList.add(
                        PartnerReviewModel(
                            clientName = it.clientName,
                            clientType = getClientTypeDto(it.clientType),
                            quote = it.quote,
                            type = getPartnerReviewTypeDto(it.type)
                        )
                    )
                }

                // An empty review list is stored as null, not as an empty list.
                // totalReviews is still set from totalFound.
                _stateStream.update { current ->
                    current.copy(
                        reviews =  partnerReviewResponseList.takeIf {
                            it.isNotEmpty()
                        },
                        totalReviews = data.totalFound
                    )
                }
            }
        }
    }

    /**
     * Matching is exact and case-sensitive. For example, "PREMIUM" maps to PREMIUM, but "premium"
     * falls into else and becomes VERIFIED.
     */
    private fun getPartnerStatusByString(status: String): PartnerStatus {
        // Unknown statuses fall back to VERIFIED
        return when (status) {
            "NORMAL" -> PartnerStatus.NORMAL
            "VERIFIED" -> PartnerStatus.VERIFIED
            "PREMIUM" -> PartnerStatus.PREMIUM
            else -> PartnerStatus.VERIFIED
        }
    }

    /**
     * Status and review dialogs share the single dialogEvent field, so showing one replaces the
     * other.
     */
    fun showPartnerStatusDialog() {
        setState(state.copy(dialogEvent = DialogEvent(DialogType.PARTNER_STATUS)))
    }

    /**
     * The testimonial click is tracked with type "element" before the dialog state is set.
     */
    fun showFullReviewDialog(partnerReviewModel: PartnerReviewModel) {
        trackTestimonialEvent("element")

        setState(state.copy(dialogEvent = PartnerReviewDialogEvent(partnerReviewModel)))
    }

    /**
     * If the detail fetch has not succeeded yet, partnerModel is null and both status and bpId are
     * passed to the builder as null.
     */
    fun trackTestimonialEvent(type: String) {
        gA4Tracking.logEvent(
            "pp_said_about_me",
            TrackingParamBuilder()
                .setAction("click")
                .setType(type)
                .setAgentVerified(state.partnerModel?.status?.getStatusString())
                .setBpId(state.partnerModel?.bpId)
                .build()
        )
    }

    /**
     * The reset runs inside a coroutine on viewModelScope's default dispatcher, not synchronously
     * as in the other consume methods.
     */
    fun consumeDialog() {
        viewModelScope.launch {
            setState(
                state.copy(
                    dialogEvent = null
                )
            )
        }
    }

    /**
     * The share event is marked consumed instead of nulled, so the UI does not open the share
     * sheet again for the same trigger.
     */
    fun consumeShareDialogEvent() {
        setState(
            state.copy(
                shareDialogEvent = consumed()
            )
        )
    }

    /**
     * Clearing errorEvent stops the UI from showing the same error again.
     */
    fun consumeError() {
        setState(
            state.copy(
                errorEvent = null
            )
        )
    }

    /**
     * shareUrlPart is appended to a fixed base, so a part of "abc" yields the base followed by
     * "/abc".
     */
    fun loadShareContent(shareUrlPart: String) {
        val shareUrl = "https://partner.listings.example/$shareUrlPart"
        setState(state.copy(shareDialogEvent = triggered(shareUrl)))

        // The pp_share event is logged only once a partner is loaded, but the share event itself
        // is triggered either way.
        state.partnerModel?.let {
            trackEvent(
                "pp_share",
                actionValue = "click",
                contentType = "profile",
                partnerStatus = it.status.getStatusString(),
                bpId = it.bpId
            )
        }
    }

    /**
     * Optional values default to null and are handed to the builder unchanged.
     */
    fun trackEvent(
        eventName: String,
        actionValue: String,
        contentType: String? = null,
        partnerStatus: String? = null,
        bpId: Long? = null
    ) {
        gA4Tracking.logEvent(
            eventName,
            TrackingParamBuilder()
                .setAction(actionValue)
                .setContentType(contentType)
                .setAgentVerified(partnerStatus)
                .setBpId(bpId)
                .build()
        )
    }

    /**
     * Logs through logScreenView with a bpId from the caller, so it does not depend on state and
     * can run before the detail loads.
     */
    fun trackScreen(bpId: Long) {
        gA4Tracking.logScreenView(
            screenName = "pp_profile",
            bpId = bpId
        )
    }

}
