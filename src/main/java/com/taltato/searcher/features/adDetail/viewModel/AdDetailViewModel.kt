/*
 * Drives the ad detail screen by holding one immutable AdDetailViewState in a MutableStateFlow;
 * every action replaces it through setState with a copy, and the UI collects it from stateStream.
 * There are two entry points. initAdDetail loads the ad by id, and startAdDetail takes an AdModel
 * that is already loaded. Both send a recommendation event, work out ownership, request the
 * detail-zone advert and set up the loan check. Network calls run in viewModelScope on
 * Dispatchers.IO, and their Sandwich results become state fields or one-shot toast, dialog and
 * error events. After the UI shows such an event, it must call the matching consume method so the
 * event is not shown again.
 */
package com.taltato.searcher.features.adDetail.viewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.taltato.searcher.account.SessionManager
import com.taltato.searcher.data.adData.AdModel
import com.taltato.searcher.data.adData.ContactData
import com.taltato.searcher.data.adData.domain.AdUseCases
import com.taltato.searcher.features.adverticum.domain.GetAdvertUseCase
import com.taltato.searcher.features.adverticum.service.const_.AdverticumZone
import com.taltato.searcher.features.moneycheck.domain.LoadCurrentStateUseCase
import com.taltato.searcher.features.moneycheck.service.datasource.MoneyCheckStatusCode
import com.taltato.searcher.features.moneycheck.service.dto.LoanOptionsModel
import com.taltato.searcher.features.moneycheck.service.model.LoanOptionsRequestModel
import com.taltato.searcher.features.notifications.domain.SetNotificationSeenUseCase
import com.taltato.searcher.features.ownAds.ModifyOwnAdStatus
import com.taltato.searcher.features.ownAds.domain.OwnAdsUseCases
import com.taltato.searcher.features.search.ui.AdverticumModelC
import com.taltato.searcher.features.search.ui.DialogEvent
import com.taltato.searcher.features.search.ui.DialogType
import com.taltato.searcher.features.share.ErrorEvent
import com.taltato.searcher.features.similarAds.RecommendationEventType
import com.taltato.searcher.features.similarAds.SendRecommendationEventUseCase
import com.taltato.searcher.network.error.ErrorBodyMapper
import com.taltato.searcher.settings.SettingsManager
import com.taltato.searcher.tracking.ga4.GA4Tracking
import com.taltato.searcher.tracking.ga4.TrackingParamBuilder
import com.taltato.searcher.util.ext.getReadableErrorMessage
import com.skydoves.sandwich.map
import com.skydoves.sandwich.suspendOnError
import com.skydoves.sandwich.suspendOnException
import com.skydoves.sandwich.suspendOnFailure
import com.skydoves.sandwich.suspendOnSuccess

import de.palm.composestateevents.consumed
import de.palm.composestateevents.triggered

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The session manager and the GA4 tracker are public vals, so callers outside the class can read
 * login state and log events directly.
 */
class AdDetailViewModel(
	val sessionManager: SessionManager,
	val gA4Tracking: GA4Tracking,
	private val setNotificationSeenUseCase: SetNotificationSeenUseCase,
	private val adUseCases: AdUseCases,
	private val getAdvertUseCase: GetAdvertUseCase,
	private val loadCurrentStateUseCase: LoadCurrentStateUseCase,
	private val ownAdsUseCases: OwnAdsUseCases,
	private val sendRecommendationEventUseCase: SendRecommendationEventUseCase,
) : ViewModel() {

	companion object {
		const val MONEY_TRACK_TAG = "MoneyCheckTracking"

		/**
		 * Listing type id compared in checkIfMoneyCheckNeeded; only listings with this id qualify
		 * for the loan check.
		 */
		const val listingTypeForSale = 1

		/**
		 * Property type ids; flats and houses are the only types that get the loan check, and
		 * requestLoanOptions sends them as "flat" and "house".
		 */
		const val propertyTypeFlat = 1
		const val propertyTypeHouse = 2
	}

	/**
	 * Last ad loaded or passed in, set by startAdDetail, fetchAd and ownAdStatusChange; null until
	 * one of them has run.
	 */
	var currentAdModel: AdModel? = null

	private val _stateStream = MutableStateFlow(AdDetailViewState())
	val stateStream: StateFlow<AdDetailViewState> = _stateStream.asStateFlow()

	/**
	 * setState ignores the value passed to update's lambda and writes newState whole, so every
	 * caller builds its new state by copying this snapshot.
	 */
	private val state
		get() = _stateStream.value

	private fun setState(newState: AdDetailViewState) =
		_stateStream.update { newState }

	/**
	 * Only stored and returned here; nothing in this class reads it.
	 */
	private var adIdToSave: Long? = null

	fun getAdIdToSave(): Long? {
		return adIdToSave
	}

	fun setAdIdToSave(
		adIdToSave: Long?,
	) {
		this.adIdToSave = adIdToSave
	}

	/**
	 * The advert request and the ad fetch are launched side by side; fetchAd then repeats the
	 * setup that startAdDetail does once the ad arrives.
	 */
	fun initAdDetail(id: Long) {
		getAdvertOnDetail()
		fetchAd(id)
	}

	/**
	 * A non-null recommendationId sends REC_CLICK instead of VIEW. An isArgumentOwnAd of true
	 * forces own-ad mode; null or false falls back to comparing the contact's bpId with the user
	 * id.
	 */
	fun startAdDetail(adModel: AdModel, isArgumentOwnAd: Boolean? = null) {
		currentAdModel = adModel
		val type = if (adModel.recommendationId != null)
			RecommendationEventType.REC_CLICK else RecommendationEventType.VIEW
		sendRecommendationEvent(
			eventType = type,
			adId = currentAdModel?.id.toString(),
			recommendationId = currentAdModel?.recommendationId
		)

		// The advert is requested only while none is stored; a failed request leaves it null, so a
		// later call tries again.
		if (state.adverticumDetailModel == null) {
			getAdvertOnDetail()
		}

		setupMoneyCheck(adModel)

		setOwnAd(checkIfItsOwnAd(isArgumentOwnAd, adModel.contactData))

		// isLoading is cleared because the ad is already complete; this copy reads state after
		// setOwnAd, so isOwnAd is kept.
		setState(state.copy(
			adModel = adModel,
			isLoading = false
		))
	}

	/**
	 * Logged-in users get a loan request unless loan options are already in state; logged-out
	 * users get a NOT_LOGGED_IN placeholder with no network call.
	 */
	private fun setupMoneyCheck(adModel: AdModel) {
		if (checkIfMoneyCheckNeeded(adModel)) {
			if (sessionManager.isLoggedIn) {
				if (state.loanOptionsModel == null) {
					requestLoanOptions(adModel)
				}
			} else {
				setMoneyCheckLoanOptions(
					LoanOptionsModel(moneyCheckStatus = MoneyCheckStatusCode.NOT_LOGGED_IN))
			}
		}
	}

	fun requestLoanOptions(ad: AdModel) {
		// Office accounts never query the service and get a fixed OFFICE_USER_LOGGED_IN status
		// instead.
		when (sessionManager.isOffice()) {
			true -> {
				setMoneyCheckLoanOptions(
					LoanOptionsModel(moneyCheckStatus = MoneyCheckStatusCode.OFFICE_USER_LOGGED_IN))
			}

			false -> {
				// A null newBuild counts as "used".
				val string =
					if (ad.newBuild == true) "new" else "used"

				// Any other property type is sent as an empty string, though setupMoneyCheck only
				// reaches here for flats and houses.
				val propertyType =
					when (ad.propertyTypeId) {
						propertyTypeFlat -> { "flat" }
						propertyTypeHouse -> { "house" }
						else -> { "" }
					}

				// A missing city is sent as an empty string, and saved is sent as 1 or 0, with
				// null counted as 0.
				val moneyCheckModel = LoanOptionsRequestModel(ad.id,
					realEstatePrice = ad.priceHuf.toString(),
					realEstateStatus = string,
					realEstateSqm = ad.areaSizeSqm.toString(),
					realEstateType = propertyType,
					realEstateLocation = ad.city ?: "",
					isSaved = if (ad.saved == true) 1 else 0)

				getLoanOptions(moneyCheckModel)
			}
		}
	}

	/**
	 * Returns true at once when the caller asserts ownership. Otherwise a null contactData
	 * compares null with the user id, which is true only if getUserId also gives null.
	 */
	private fun checkIfItsOwnAd(isArgumentOwnAd: Boolean?, contactData: ContactData?) =
		if (isArgumentOwnAd != true) {
			contactData?.bpId == sessionManager.getUserId()
		} else {
			true
		}

	private fun fetchAd(id: Long) {
		// The loading flag is set before the coroutine starts, so the UI can show loading at once.
		setState(state.copy(
			isLoading = true
		))
		viewModelScope
			.launch(Dispatchers.IO) {

				// The ad is marked as seen only for logged-in users; that result is not checked,
				// and the fetch goes on either way.
				if (sessionManager.isLoggedIn) {
					adUseCases.seenAd(id)
				}

				val stream = adUseCases.getAd(id)

				stream.suspendOnSuccess {
					currentAdModel = data.data
					// There is no argument override on this path, so only the contact match
					// decides ownership.
					setOwnAd(checkIfItsOwnAd(null, currentAdModel?.contactData))
					val type = if (currentAdModel?.recommendationId != null)
						RecommendationEventType.REC_CLICK else RecommendationEventType.VIEW
					sendRecommendationEvent(
						eventType = type,
						adId = currentAdModel?.id.toString(),
						recommendationId = currentAdModel?.recommendationId
					)
					// Loan check setup runs before the final copy; its own setState calls survive
					// because that copy reads state again.
					currentAdModel?.let { setupMoneyCheck(it) }
					setState(state.copy(adModel = data.data, isLoading = false))

				}.suspendOnError {
					setState(
						state.copy(
							isLoading = false,
							errorEvent = ErrorEvent(errorMessage = map(ErrorBodyMapper).message?.getReadableErrorMessage()))
					)
				}.suspendOnException {
					setState(state.copy(isLoading = false, errorEvent = ErrorEvent(null)))
				}
			}
	}

	/**
	 * On success the toast shows operationText; failures change nothing.
	 */
	fun ownAdStatusChange(ad: AdModel, action: String, operationText: String) {
		viewModelScope.launch(Dispatchers.IO) {

			ownAdsUseCases.modifyStatus(ad.id, ModifyOwnAdStatus(action))
				.suspendOnSuccess {
					// inactive becomes the opposite of the passed ad's flag, not the stored one;
					// for example, an ad.inactive of false makes the stored ad inactive.
					state.adModel?.inactive = !ad.inactive
					currentAdModel = state.adModel
					setState(
						state.copy(
							toastEvent = triggered(operationText),
							adModel = state.adModel)
					)
				}
		}
	}

	/**
	 * The response's single recommendationId is stamped onto every similar ad, so later saves can
	 * report it.
	 */
	fun fetchSimilarAds(adId: Long) {
		viewModelScope.launch(Dispatchers.IO) {
			adUseCases.loadSimilarAds(adId)
				.suspendOnSuccess {
					val recId = data.recommendationId
					val ads = data.ads?.map { ad ->
						ad.copy(
							recommendationId = recId
						)
					}?.toMutableList() ?: mutableListOf()
					// A missing or empty list is stored as null; for example, zero ads gives
					// similarAds null.
					setState(
						state.copy(
							similarAds = if (ads.isEmpty()) null else ads,
							isSimilarAdsLoading = false
						)
					)
				}.suspendOnError {
					// Errors and exceptions both clear the list and the loading flag and raise an
					// ErrorEvent.
					setState(
						state.copy(
							similarAds = null,
							errorEvent = ErrorEvent(errorMessage = map(ErrorBodyMapper).message?.getReadableErrorMessage()),
							isSimilarAdsLoading = false
						)
					)
				}.suspendOnException {
					setState(state.copy(similarAds = null, errorEvent = ErrorEvent(null), isSimilarAdsLoading = false))
				}
		}
	}

	/**
	 * Does nothing when no advert id is configured. The zone is looked up by enum name, and
	 * valueOf throws IllegalArgumentException if no constant has that name.
	 */
	private fun getAdvertOnDetail(customTarget: String? = null) {
		val id = SettingsManager.getAdverticumId()
		id?.let {
			viewModelScope.launch(Dispatchers.IO) {
				getAdvertUseCase.execute(id,
					AdverticumZone.valueOf("ZONE_DETAIL").zoneId,
					customTarget)
					.suspendOnSuccess {
						// Only HTTP 200 yields a model; another success code, for example 204,
						// stores null.
						val result = if (response.code() == 200) {
							AdverticumModelC(
								type = data.type,
								url = data.url,
								width = data.width,
								height = data.height,
								text = data.text,
								image = data.image,
								htmlSrc = data.htmlSrc,
								delayedTracking = data.delayedTracking,
								customTrackingURL = data.customTrackingURL,
							)
						} else {
							null
						}
						setState(
							state.copy(
								adverticumDetailModel = result,
							)
						)
					}.suspendOnFailure {
						// Any failure, whether an error or an exception, clears the advert.
						setState(
							state.copy(
								adverticumDetailModel = null,
							)
						)
					}
			}
		}
	}

	/**
	 * The hide event is logged and the HIDING dialog opened only after the server confirms;
	 * failures are silent.
	 */
	private fun hideAdFlow(ad: AdModel) {
		viewModelScope.launch(Dispatchers.IO) {
			adUseCases.hideAd(ad.id).suspendOnSuccess {
				gA4Tracking.logEvent("hide",
					TrackingParamBuilder().setAction("hide")
						.setAdId(ad.id.toString())
						.setDiscriminator("primary")
						.build())

				setState(
					state.copy(
						dialogEvent = DialogEvent(dialogType = DialogType.HIDING),
					)
				)
			}
		}
	}

	/**
	 * Uses the same "hide" event name with action "unhide", then shows a toast instead of a
	 * dialog.
	 */
	private fun unHideAdFlow(ad: AdModel) {
		viewModelScope.launch(Dispatchers.IO) {
			adUseCases.unHideAd(ad.id).suspendOnSuccess {
				gA4Tracking.logEvent("hide",
					TrackingParamBuilder().setAction("unhide")
						.setAdId(ad.id.toString())
						.setDiscriminator("primary")
						.build())

				setState(
					state.copy(
						toastEvent = triggered("Sikeres megjelenítés"),
					)
				)
			}
		}
	}

	/**
	 * The share dialog event fires with an empty payload; consumeShareDialog or consumeDialog
	 * resets it.
	 */
	fun sharing(ad: AdModel) {
		trackShare(ad.id.toString())

		setState(
			state.copy(
				shareDialogEvent = triggered(""),
			)
		)
	}

	/**
	 * The id decides the branch: the main ad is updated in place, and any other id is looked up
	 * among the similar ads. Both branches send ADD_TO_FAVORITES with that ad's recommendationId,
	 * and each tracks with its own discriminator.
	 */
	fun saveAd(adId: Long) {
		viewModelScope.launch(Dispatchers.IO) {
			adUseCases.saveAd(adId).suspendOnSuccess {
				if (state.adModel != null && adId == state.adModel?.id) {
					trackAdSaving("primary",
						adId.toString())

					sendRecommendationEvent(
						eventType = RecommendationEventType.ADD_TO_FAVORITES,
						adId = state.adModel?.id.toString(),
						recommendationId = state.adModel?.recommendationId
					)
					state.adModel?.saved = true
					setState(
						state.copy(
							toastEvent = triggered("Elmentve"),
							adModel = state.adModel
						)
					)
				} else {
					trackAdSaving(
						"recommended_listing",
						adId.toString()
					)

					// For example, ads 1, 2 and 3 with adId 2 give copies of 1 and 3 plus a copy
					// of 2 with saved true. If no similar ad matches, only the tracking and the
					// toast happen.
					val newList = mutableListOf<AdModel>()

					state.similarAds?.forEach {
						if (it.id == adId) {
							sendRecommendationEvent(
								eventType = RecommendationEventType.ADD_TO_FAVORITES,
								adId = it.id.toString(),
								recommendationId = it.recommendationId
							)
							newList.add(it.copy(saved = true))
						} else {
							newList.add(it.copy())
						}
					}
					// The old list is emptied after copying, while newList is a separate list, so
					// the new state keeps its items.
					state.similarAds?.clear()
					setState(
						state.copy(
							toastEvent = triggered("Elmentve"),
							similarAds = newList
						)
					)
				}
			}.suspendOnError {
				// Server errors give a failure toast; exceptions are not handled and change
				// nothing.
				setState(
					state.copy(
						toastEvent = triggered("Sikertelen mentés"),
					)
				)
			}
		}
	}

	/**
	 * Mirrors saveAd without the recommendation event; unsave tracking runs before the branch, for
	 * any id.
	 */
	fun unSaveAd(adId: Long) {
		viewModelScope.launch(Dispatchers.IO) {
			adUseCases.unSaveAd(adId).suspendOnSuccess {
				trackAdUnsaving(adId.toString())

				if (state.adModel != null && adId == state.adModel?.id) {
					state.adModel?.saved = false

					setState(
						state.copy(
							toastEvent = triggered("Mentés törölve"),
							adModel = state.adModel
						)
					)
				} else {
					val newList = mutableListOf<AdModel>()

					state.similarAds?.forEach {
						if (it.id == adId) {
							newList.add(it.copy(saved = false))
						} else {
							newList.add(it.copy())
						}
					}
					state.similarAds?.clear()
					setState(
						state.copy(
							toastEvent = triggered("Mentés törölve"),
							similarAds = newList
						)
					)
				}
			}.suspendOnError {
				setState(
					state.copy(
						toastEvent = triggered("Sikertelen törlés"),
					)
				)
			}
		}
	}

	/**
	 * Null values are passed to the builder unchanged, so how they are sent is up to
	 * TrackingParamBuilder.
	 */
	fun trackEvent(
		eventName: String,
		actionValue: String,
		discriminatorValue: String? = null,
		sellerValue: String? = null,
		buttonValue: String? = null,
		targetValue: String? = null,
		partnerStatus: String? = null,
	) = gA4Tracking.logEvent(eventName,
		TrackingParamBuilder().setAction(actionValue).setDiscriminator(discriminatorValue)
			.setSeller(sellerValue).setButton(buttonValue).setTarget(targetValue)
			.setAgentVerified(partnerStatus)
			.build())

	/**
	 * Passes a copy flagged hidden; hideAdFlow uses only its id.
	 */
	fun hideAd(ad: AdModel) {
		hideAdFlow(
			ad.copy(
				hidden = true,
			)
		)
	}

	fun showAd(ad: AdModel) {
		unHideAdFlow(
			ad.copy(
				hidden = false,
			)
		)
	}

	/**
	 * Each dialog click sets a new DialogEvent; consumeDialog clears it back to null.
	 */
	fun sustainabilityInfoClicked() {
		setState(
			state.copy(
				dialogEvent = DialogEvent(dialogType = DialogType.SUSTAINABILITY),
			)
		)
	}

	fun ownAdStatusModificationClicked() {
		setState(
			state.copy(
				dialogEvent = DialogEvent(dialogType = DialogType.MODIFY_OWN_AD_STATUS),
			)
		)
	}

	fun ownAdDeleteClicked() {
		setState(
			state.copy(
				dialogEvent = DialogEvent(dialogType = DialogType.REMOVE_OWN_AD),
			)
		)
	}

	/**
	 * Logged-out users and logged-in private users share the private event name; only logged-in
	 * office users get the office name.
	 */
	fun trackContactPhone(typeValue: String, actionValue: String, adId: String) {
		val event = when (sessionManager.isLoggedIn) {
			true -> {
				when (sessionManager.isOffice()) {
					true -> "contact_phone_office"
					false -> "contact_phone_private"

				}
			}

			false -> {
				"contact_phone_private"
			}
		}

		gA4Tracking.logEvent(event,
			TrackingParamBuilder().setType(typeValue).setAction(actionValue).setAdId(adId)
				.build())
	}

	private fun trackShare(adId: String) = gA4Tracking.logEvent("share",
		TrackingParamBuilder().setAction(
			"click")
			.setContentType("ad")
			.setDiscriminator("primary")
			.setAdId(adId)
			.build())

	/**
	 * A pushId of zero is treated as no notification and skips the call; the result is ignored.
	 */
	fun seenPush(pushId: Long) {
		if (pushId != 0L) {
			viewModelScope.launch(Dispatchers.IO) {
				setNotificationSeenUseCase.execute(pushId).suspendOnSuccess {

				}
			}
		}
	}

	fun trackChatAction(actionValue: String, adId: String) {
		gA4Tracking.logEvent("chat_action",
			TrackingParamBuilder().setAction(actionValue).setAdId(adId).build())
	}

	/**
	 * saveAd passes "primary" for the main ad and "recommended_listing" for similar ads.
	 */
	fun trackAdSaving(discriminatorValue: String, adId: String) {
		gA4Tracking.logEvent("save_ad",
			TrackingParamBuilder().setAdId(adId)
				.setAction("save")
				.setDiscriminator(discriminatorValue).build())
	}

	/**
	 * Uses a different event name from trackAdSaving and sends no discriminator.
	 */
	fun trackAdUnsaving(adId: String) {
		gA4Tracking.logEvent("save_ad_action",
			TrackingParamBuilder().setAction(
				"unsave")
				.setAdId(adId)
				.build())
	}

	fun setToast(message: String) =
		setState(
			state.copy(
				toastEvent = triggered(
					message)
			)
		)

	/**
	 * Kept in the ViewModel so the page survives configuration changes.
	 */
	fun setPhotoPage(page: Int) =
		setState(
			state.copy(
				photoPage = page,
			)
		)

	private fun setOwnAd(ownAd: Boolean) =
		setState(
			state.copy(isOwnAd = ownAd)
		)

	/**
	 * For example, listingTypeId 1 with propertyTypeId 2 gives true, while listingTypeId 1 with
	 * any type other than 1 or 2 gives false.
	 */
	fun checkIfMoneyCheckNeeded(ad: AdModel): Boolean {
		val isRightListing =
			ad.listingTypeId == listingTypeForSale
		val isRightPropertyType =
			(ad.propertyTypeId == propertyTypeHouse || ad.propertyTypeId == propertyTypeFlat)

		return isRightListing && isRightPropertyType
	}

	fun setMoneyCheckLoanOptions(loanOptionsModel: LoanOptionsModel) {
		setState(
			state.copy(loanOptionsModel = loanOptionsModel)
		)
	}

	/**
	 * Success, exception and error each clear the loading flag; the two failure paths store an
	 * ERROR status.
	 */
	fun getLoanOptions(loanOptionsRequestModel: LoanOptionsRequestModel) {
		setState(
			state.copy(isMoneyCheckLoading = true)
		)
		viewModelScope.launch(Dispatchers.IO) {
			loadCurrentStateUseCase.execute(loanOptionsRequestModel)
				.suspendOnSuccess {
					setState(
						state.copy(isMoneyCheckLoading = false, loanOptionsModel = data)
					)
				}.suspendOnException {
					setState(
						state.copy(
							isMoneyCheckLoading = false,
							loanOptionsModel = LoanOptionsModel(moneyCheckStatus = MoneyCheckStatusCode.ERROR)))
				}
				.suspendOnError {
					setState(
						state.copy(
							isMoneyCheckLoading = false,
							loanOptionsModel = LoanOptionsModel(moneyCheckStatus = MoneyCheckStatusCode.ERROR)))
				}
		}
	}

	fun trackMoneyCheck(actionValue: String, typeValue: String) {
		gA4Tracking.logEvent("moneycheck",
			TrackingParamBuilder().setAction(actionValue).setType(typeValue).build())
	}

	/**
	 * BUY_WITH_LOAN_WITHOUT_SUBSIDY is reported as buy_with_loan_and_subsidy when
	 * wasLoanAndSubsidy is set, and three statuses share "incomplete". The when has no else
	 * branch, so a new status needs its own branch here.
	 */
	fun getTrackingNameFromStatus(model: LoanOptionsModel) =
		when (model.moneyCheckStatus) {
			MoneyCheckStatusCode.BUY_WITH_LOAN_AND_SUBSIDY -> {
				"buy_with_loan_and_subsidy"
			}
			MoneyCheckStatusCode.INSUFFICIENT_MONEY_WITH_SUBSIDY -> {
				"insufficient_money_with_subsidy"
			}
			MoneyCheckStatusCode.BUY_WITH_DOWN_PAYMENT -> {
				"buy_with_down_payment"
			}
			MoneyCheckStatusCode.BUY_WITH_DOWN_PAYMENT_AND_SUBSIDY -> {
				"buy_with_down_payment_and_subsidy"
			}
			MoneyCheckStatusCode.BUY_WITH_LOAN_WITHOUT_SUBSIDY -> {
				if (model.wasLoanAndSubsidy) {
					"buy_with_loan_and_subsidy"

				} else {
					"buy_with_loan_without_subsidy"
				}
			}
			MoneyCheckStatusCode.EMPTY_MONEY_CHECK -> {
				"unfilled"
			}
			MoneyCheckStatusCode.INSUFFICIENT_MONEY_MISSING_SUBSIDY,
			MoneyCheckStatusCode.INCOMPLETE_MONEY_CHECK,
			MoneyCheckStatusCode.BUY_WITH_LOAN_MISSING_SUBSIDY,
			-> {
				"incomplete"
			}
			MoneyCheckStatusCode.NOT_LOGGED_IN -> {
				"not_logged_in"
			}
			MoneyCheckStatusCode.OFFICE_USER_LOGGED_IN -> {
				"office_user_logged_in"
			}
			MoneyCheckStatusCode.ERROR -> {
				"error"
			}
		}

	/**
	 * Only the two loan statuses have a constant; every other status gives an empty string.
	 */
	fun getTrackingConstantByStatus(moneyCheckStatus: MoneyCheckStatusCode) =
		when (moneyCheckStatus) {
			MoneyCheckStatusCode.BUY_WITH_LOAN_AND_SUBSIDY -> {
				"buy_with_loan_and_subsidy"
			}
			MoneyCheckStatusCode.BUY_WITH_LOAN_WITHOUT_SUBSIDY -> {
				"buy_with_loan_without_subsidy"
			}
			else -> {
				""
			}
		}

	/**
	 * For example, isLeadForm true, isPromotion false, reaId 7, ad id 42 and city Eger give
	 * base/leadform?source=icomapp-widget&officeId=7&realEstateId=42&lastLocation=Eger&darkMode=false.
	 * Without the lead form the result is
	 * base?source=icomapp&simplified=true&lastLocation=…&darkMode=….
	 */
	fun generateUrlForMoneyCheck(isLeadForm: Boolean, isPromotion: Boolean) =
		with(StringBuilder(SettingsManager.getMoneyCheckUrl())) {
			if (isLeadForm) {
				append("/leadform")
			}

			append("?")
			if (isLeadForm) {
				append("source=icomapp-widget&")
				// A missing office id leaves "officeId=" with no value, and a missing ad gives
				// realEstateId=0.
				val reaIdString = state.adModel?.contactData?.reaId ?: ""
				append("officeId=$reaIdString")
				append("&")
				append("realEstateId=" + (state.adModel?.id
					?: 0L))
				if (isPromotion) {
					append("&type=promotion")
				}
			} else {
				append("source=icomapp&")
				append("simplified=true")
			}
			append("&")
			append("lastLocation=" + (state.adModel?.city ?: ""))
			append("&")
			append("darkMode=" + SettingsManager.isDarkMode())
		}.toString()

	fun showPartnerStatusDialog() {
		setState(
			state.copy(
				dialogEvent = DialogEvent(dialogType = DialogType.PARTNER_STATUS),
			)
		)
	}

	/**
	 * Toast and share events use the triggered/consumed pair; consuming marks them handled, so
	 * recomposition does not show them again.
	 */
	fun onConsumeToastEvent() {
		setState(
			state.copy(
				toastEvent = consumed(),
			)
		)
	}

	fun consumeShareDialog() {
		setState(
			state.copy(
				shareDialogEvent = consumed(),
			)
		)
	}

	/**
	 * Launched on viewModelScope's main dispatcher; it clears the dialog and marks the share
	 * dialog consumed in one copy.
	 */
	fun consumeDialog() {
		viewModelScope
			.launch {
				setState(
					state.copy(
						dialogEvent = null,
						shareDialogEvent = consumed(),
					)
				)
			}
	}

	/**
	 * The error is cleared by setting it to null rather than to a consumed event.
	 */
	fun consumeError() =
		setState(
			state.copy(
				errorEvent = null,
			)
		)

	/**
	 * Runs on the IO dispatcher and never reads the result, so failures are silent; views,
	 * recommendation clicks and saves all call it.
	 */
	fun sendRecommendationEvent(
		eventType: RecommendationEventType,
		adId: String,
		recommendationId: String?
	) {
		viewModelScope.launch(Dispatchers.IO) {
			sendRecommendationEventUseCase
				.execute(eventType, adId, recommendationId)
		}
	}

}
