/*
 * Renders the detail page of a single ad as a Fragment whose entire view is a ComposeView driven
 * by AdDetailViewModel's state stream. onCreate decides how the view model starts: from an AdModel
 * passed in the arguments, from the model the view model already holds, or by id. It then logs the
 * screen view. onViewCreated registers fragment-result listeners that resume an action (save,
 * hide, report, chat, loan check) when another destination such as login reports back.
 * AdDetailScreen lays out the sections from the current AdDetailViewState and routes clicks either
 * to view-model calls or to the navigation helpers at the bottom. MoneyCheckSection turns the
 * loan-check status into inflated XML bindings, and the remaining helpers handle phone calls,
 * contact saving, sharing and span formatting.
 */
package com.taltato.searcher.features.adDetail

import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidViewBinding
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.rememberPagerState
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.rememberMarkerState
import com.taltato.searcher.R
import com.taltato.searcher.components.Dialog
import com.taltato.searcher.components.Loader
import com.taltato.searcher.components.MenuType
import com.taltato.searcher.components.PartnerStatusDialog
import com.taltato.searcher.components.SectionHeader
import com.taltato.searcher.components.Separator
import com.taltato.searcher.components.adcard.SmallAdCard
import com.taltato.searcher.components.adverticum.AdverticumSection
import com.taltato.searcher.components.dialog.OwnAdRemoveDialog
import com.taltato.searcher.components.dialog.OwnAdStatusDialog
import com.taltato.searcher.components.error.ErrorDialog
import com.taltato.searcher.components.getColor
import com.taltato.searcher.data.adData.AdModel
import com.taltato.searcher.data.adData.ContactData
import com.taltato.searcher.data.adData.Location
import com.taltato.searcher.databinding.FragmentMcErrorBinding
import com.taltato.searcher.databinding.FragmentMcLoadingBinding
import com.taltato.searcher.databinding.FragmentMcNoResultBinding
import com.taltato.searcher.features.adDetail.components.ContactSection
import com.taltato.searcher.features.adDetail.components.DescriptionSection
import com.taltato.searcher.features.adDetail.components.DetailSection
import com.taltato.searcher.features.adDetail.components.FunctionSection
import com.taltato.searcher.features.adDetail.components.ImageSection
import com.taltato.searcher.features.adDetail.components.InfoSection
import com.taltato.searcher.features.adDetail.components.MapSection
import com.taltato.searcher.features.adDetail.components.MoneyCalculatorSection
import com.taltato.searcher.features.adDetail.components.PrimaryDataSection
import com.taltato.searcher.features.adDetail.components.SustainabilitySection
import com.taltato.searcher.features.adDetail.components.getZoomLevelFromDistanceBetween
import com.taltato.searcher.features.adDetail.viewModel.AdDetailViewModel
import com.taltato.searcher.features.adDetail.viewModel.AdDetailViewState
import com.taltato.searcher.features.authentication.ui.view.AuthExplanationData
import com.taltato.searcher.features.authentication.ui.view.MoneyCheckExplanationData
import com.taltato.searcher.features.authentication.ui.view.SendMessageExplanationData
import com.taltato.searcher.features.chat.ui.view.MessageFragmentArguments
import com.taltato.searcher.features.chat.ui.view.RequestDataForChatArguments
import com.taltato.searcher.features.moneycheck.service.datasource.MoneyCheckStatusCode
import com.taltato.searcher.features.more.RequestCodes
import com.taltato.searcher.features.partner.service.dto.PartnerStatus
import com.taltato.searcher.features.moneycheck.service.dto.LoanOptionsModel
import com.taltato.searcher.features.moneycheck.ui.view.MoneyCheckWebViewActivity
import com.taltato.searcher.features.search.ui.DialogType
import com.taltato.searcher.location.distanceBetween
import com.taltato.searcher.navigation.GlobalNavigator
import com.taltato.searcher.settings.SettingsManager
import com.taltato.searcher.tracking.ga4.TrackingParamBuilder
import com.taltato.searcher.ui.AppComposeTheme
import com.taltato.searcher.util.NavigationUtils
import com.taltato.searcher.util.PhoneUtil
import com.taltato.searcher.util.callNumberForResult
import com.taltato.searcher.util.ext.collectAsStateLifecycleAware
import com.taltato.searcher.util.ext.conditional
import com.taltato.searcher.util.ext.setMarginExtensionFunction
import com.taltato.searcher.util.ext.shareUrl
import com.taltato.searcher.util.ext.skeleton
import com.taltato.searcher.util.ext.toFormattedPrice
import com.taltato.searcher.util.ext.toPx
import com.taltato.searcher.view.dialog.IconifiedListDialog
import de.palm.composestateevents.EventEffect
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Screen logic and composables live in this one fragment instance. Several composables and action
 * objects receive this@AdDetailFragmentC so they can reach vm, getString and the navigation
 * helpers. ExperimentalPagerApi is opted into for the Accompanist pager state used by the photo
 * section.
 */
@OptIn(ExperimentalPagerApi::class)
class AdDetailFragmentC : Fragment() {
    /**
     * Obtained through Koin's viewModel delegate, so like any Android ViewModel it outlives
     * configuration changes of this fragment and keeps currentAdModel. onCreate's second branch
     * relies on that retained model.
     */
    val vm: AdDetailViewModel by viewModel()
    /**
     * adDetailArgs is read with safe calls throughout, with defaults such as 0L for the id and
     * false for fromClusterList when a value is absent.
     */
    val navArgs: AdDetailFragmentCArgs by navArgs()

    override fun onStart() {
        super.onStart()
        // Set in onStart rather than onCreate, so the portrait lock is reapplied each time the
        // fragment becomes visible again, for example after coming back from another destination.
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Assigned in every branch of the when below. It and paid feed only the screen-view log at
        // the end of onCreate.
        val adModelId: String
        var paid: String? = null
        // Branch order decides the source. A model passed in the arguments wins over one the view
        // model still holds, and a fetch by id is the last resort. Example: arguments carrying an
        // AdModel take the first branch; arguments with only an id, while the view model already
        // has currentAdModel, take the second.
        when {
            navArgs.adDetailArgs?.adModel != null -> {
                // isArgumentOwnAd is forwarded as read and is null when the arguments themselves
                // are null.
                vm.startAdDetail(
                    adModel = navArgs.adDetailArgs!!.adModel!!,
                    isArgumentOwnAd = navArgs.adDetailArgs?.ownAd
                )
                adModelId = navArgs.adDetailArgs!!.adModel!!.id.toString()
            }

            vm.currentAdModel != null -> {
                // Restarts from the retained model without an ownAd argument, so that parameter is
                // left at its default.
                vm.startAdDetail(vm.currentAdModel!!)
                adModelId = vm.currentAdModel!!.id.toString()
            }

            else -> {
                // With no model anywhere the ad is loaded by id. An absent id becomes 0L, and the
                // same 0 is used as the tracking id below.
                vm.initAdDetail(id = navArgs.adDetailArgs?.id ?: 0L)
                // paid is only read in this branch, so screen views that start from a ready-made
                // AdModel are logged with a null paidHifi.
                paid = navArgs.adDetailArgs?.paid
                adModelId = (navArgs.adDetailArgs?.id ?: 0L).toString()
            }
        }

        // Sits in onCreate, so it is logged once per fragment creation, including recreation, and
        // not again when only the view is rebuilt.
        vm.gA4Tracking.logScreenView(
            screenName = "ad_detail",
            adId = adModelId,
            paidHifi = paid
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navArgs.adDetailArgs?.run {
            // A null pushId skips the call; otherwise the string is converted with toLong before
            // the push is marked as seen.
            pushId?.toLong()?.let {
                vm.seenPush(it)
            }
        }

        // Save the pending ad
        setFragmentResultListener(RequestCodes.saveAdRequestCode) { _, _ ->
            vm.getAdIdToSave()?.let { vm.saveAd(it) }
        }

        // Hide the current ad
        setFragmentResultListener(RequestCodes.hideAdRequestCode) { _, _ ->
            vm.currentAdModel?.let {
                // Acts on whatever model the view model holds when the result is delivered;
                // nothing happens if it holds none.
                vm.hideAd(it)
            }
        }

        // Sync the photo pager with the returned position
        setFragmentResultListener(RequestCodes.galleryRequestCode) { _, bundle ->
            vm.setPhotoPage(bundle.getInt("current.position"))
        }

        // Open the chat for the current ad
        setFragmentResultListener(RequestCodes.sendMessageRequestCode) { _, _ ->
            vm.currentAdModel?.let {
                // Goes through openMessageByUserState, so the same login and user-name checks run
                // again before any chat screen opens.
                openMessageByUserState(it.id)
            }
        }

        // Open the ad report after a short delay
        setFragmentResultListener(RequestCodes.reviewRequestCode) { _, _ ->
            Handler(Looper.getMainLooper()).postDelayed({
                // The stored id is read when the 300 ms delay ends, not when the result arrives.
                // It is the id stored by setAdIdToSave in the report menu branch; if none is
                // stored, nothing opens.
                vm.getAdIdToSave()?.let { navigateToAdReport(it) }
            }, 300L)
        }

        // Request loan options for the current ad
        setFragmentResultListener(RequestCodes.moneyCheckRequestCode) { _, _ ->
            vm.currentAdModel?.let {
                // Requests loan options again for the current ad, which refreshes
                // MoneyCheckSection through the view state.
                vm.requestLoanOptions(it)
            }
        }

        // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed.
        // Because it is enabled from construction, it takes every back press while the view exists
        // and turns it into navigateUp.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            onBackPressedCallback
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // No XML layout backs this fragment; the whole screen is Compose, with XML bindings
        // embedded only inside MoneyCheckSection.
        return ComposeView(requireContext()).apply {
            setContent {
                // The state stream is collected once for the whole tree and handed down as a
                // State, so AdDetailScaffold always reads the latest AdDetailViewState.
                val state = vm.stateStream.collectAsStateLifecycleAware()
                AppComposeTheme(false) {
                    // AdDetailScaffold is built from the state and this fragment and then invoked
                    // as a composable.
                    AdDetailScaffold(state, this@AdDetailFragmentC)()
                }
            }
        }
    }

    /**
     * Created when the fragment is constructed, before onViewCreated adds it to the dispatcher.
     * The true argument makes it enabled from the start.
     */
    internal val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            findNavController().navigateUp()
        }
    }

    /**
     * Composes the loader or one pending dialog, then, whenever an ad model is present, the
     * scrollable detail column. Both parts are composed in the same pass, so a loader or dialog is
     * drawn along with the content rather than instead of it.
     */
    @OptIn(ExperimentalPagerApi::class)
    @Composable
    fun AdDetailScreen(
        modifier: Modifier,
        viewState: AdDetailViewState
    ) {
        val adModel = viewState.adModel

        // The three cases are exclusive. While loading, no error or dialog event is drawn; while
        // an error is pending, a dialog event waits until consumeError clears the error.
        if (viewState.isLoading) {
            Loader()
        } else if (viewState.errorEvent != null) {
            // The button and a dismissal both consume the error, so each error event is shown
            // once.
            ErrorDialog(
                event = viewState.errorEvent,
                onPositiveButtonClick = { vm.consumeError() },
                onDismissRequest = { vm.consumeError() }
            )
        } else if (viewState.dialogEvent != null) {
            ShowDialogByType(viewState)
        }

        if (adModel != null) {
            // Registered only while an ad is present. Whatever the launched activity returns, the
            // callback requests loan options again for this ad, which is how the money-check
            // section refreshes after MoneyCheckWebViewActivity closes.
            val loginResult = rememberLauncherForActivityResult(
                ActivityResultContracts.StartActivityForResult()
            ) {
                vm.requestLoanOptions(adModel)
            }

            // EventEffect runs the action for a pending event and then calls onConsumed, so each
            // toast message is shown once.
            EventEffect(
                event = viewState.toastEvent,
                onConsumed = { vm.onConsumeToastEvent() },
                action = { message ->
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                }
            )

            // A null addressTitle is shared as an empty title, which gives a subject ending in " -
            // ".
            EventEffect(
                event = viewState.shareDialogEvent,
                onConsumed = { vm.consumeShareDialog() },
                action = {
                    sharing(
                        id = adModel.id,
                        title = adModel.addressTitle ?: ""
                    )
                }
            )

            // The pager starts at page 0; the LaunchedEffect below moves it to
            // viewState.photoPage.
            val pagerState = rememberPagerState(0)

            // Keyed on photoPage, so it restarts whenever the view model's page changes, for
            // example after the gallery result listener calls setPhotoPage, and animates the pager
            // to that page.
            LaunchedEffect(viewState.photoPage) {
                pagerState.animateScrollToPage(viewState.photoPage)
            }

            val scrollState = rememberScrollState()
            var columnHeightDp by remember { mutableStateOf(0f) }
            var showFab by remember { mutableStateOf(false) }
            // Written by TriggerPositionListener on the 1 dp marker row and read by
            // similarAdsScroll. It is passed as a MutableState holder, so both see the same value.
            val triggerPositionPx = remember { mutableStateOf(0f) }
            // Starts false and is handed to similarAdsScroll along with the scroll state. It is
            // remembered, so its value survives recomposition of this screen.
            val similarAdsApiCalled = remember { mutableStateOf(false) }

            // The same "TriggerPoint" layoutId is also set on the marker row near the end of this
            // column.
            Column(
                modifier = modifier
                    .verticalScroll(scrollState)
                    .padding(top = 0.dp, bottom = 16.dp)
                    .layoutId("TriggerPoint"),
                verticalArrangement = Arrangement.spacedBy(24.dp)
            ) {
                // Prefers photos, then mediumLargePhotos, then an empty list. The same list feeds
                // both the pager and the gallery action, so page indices match between them.
                val photos = adModel.photos ?: adModel.mediumLargePhotos ?: arrayListOf()
                ImageSection(
                    ad = adModel,
                    images = photos,
                    pagerState = pagerState,
                    onSectionClick = OpenGalleryAction(photos, this@AdDetailFragmentC, adModel, pagerState)
                )

                // Factoring info opens in the shared web view with an empty title.
                InfoSection(
                    ad = adModel,
                    factoringClicked = {
                        openWebView("https://info.realestate.example/factoring", "")
                    }
                )

                // fromNotificationList is true exactly when the arguments carry a pushId, the same
                // value onViewCreated uses to mark the push as seen.
                PrimaryDataSection(
                    ad = adModel,
                    fromClusterList = navArgs.adDetailArgs?.fromClusterList ?: false,
                    fromNotificationList = navArgs.adDetailArgs?.pushId != null,
                    decreased = navArgs.adDetailArgs?.decreased,
                    oldPrice = navArgs.adDetailArgs?.oldPrice,
                    newPrice = navArgs.adDetailArgs?.newPrice,
                    isOwnAd = viewState.isOwnAd,
                    onMenuItemClick = { menuModel ->
                        when (menuModel.menuType) {
                            MenuType.MENU_AD_REPORT -> {
                                // Logged-in users go straight to the report. Otherwise the ad id
                                // is stored with setAdIdToSave and login opens with
                                // "review_request"; the reviewRequestCode listener later reads
                                // that stored id to open the report.
                                if (vm.sessionManager.isLoggedIn) {
                                    navigateToAdReport(adModel.id)
                                } else {
                                    vm.setAdIdToSave(adModel.id)
                                    navigateToLogin("review_request")
                                }
                            }
                            MenuType.MENU_HIDE -> {
                                // A logged-out hide only opens login. Hiding is then left to the
                                // hideAdRequestCode listener, which hides the view model's current
                                // model.
                                if (vm.sessionManager.isLoggedIn) {
                                    vm.hideAd(adModel)
                                } else {
                                    navigateToLogin("hide")
                                }
                            }
                            // Showing the ad again goes straight to the view model, with no login
                            // check in this branch.
                            MenuType.MENU_SHOW -> vm.showAd(adModel)
                            else -> {}
                        }
                    }
                )

                // Activate/deactivate and delete clicks go only to the view model;
                // ShowDialogByType draws the own-ad status and removal dialogs from dialogEvent.
                // Share also goes through the view model, and the share sheet itself is opened by
                // the shareDialogEvent effect above.
                FunctionSection(
                    ad = adModel,
                    isOwnAd = viewState.isOwnAd,
                    onActivateDeactivateClick = {
                        vm.ownAdStatusModificationClicked()
                    },
                    onDeleteClick = {
                        vm.ownAdDeleteClicked()
                    },
                    onSaveUnSaveClick = ToggleSavedAdAction(adModel, this@AdDetailFragmentC),
                    onMapClick = OpenMapAction(adModel, this@AdDetailFragmentC),
                    onShareClick = {
                        vm.sharing(adModel)
                    },
                    onVideoClick = OpenVideoAction(adModel, this@AdDetailFragmentC),
                    onVirtualWalkClick = OpenVirtualWalkAction(adModel, this@AdDetailFragmentC)
                )

                // The detail list is composed only when properties is non-null.
                adModel.properties?.let { detailList ->
                    DetailSection(
                        properties = detailList
                    )
                }

                // The sustainability section and the utilities calculator entry appear only when
                // there is at least one sustainability property; null and empty both skip them.
                if (adModel.sustainabilityProperties.isNullOrEmpty().not()) {
                    SustainabilitySection(
                        ad = adModel,
                        onInfoClick = {
                            vm.sustainabilityInfoClicked()
                        }
                    )
                    // The click is tracked before the calculator page opens in the shared web
                    // view.
                    MoneyCalculatorSection(
                        onClick = {
                            vm.trackEvent(
                                eventName = "money_utilities_calculator",
                                actionValue = "click"
                            )
                            GlobalNavigator.navigateToWebView(
                                url = "https://www.utilities.example/calculator",
                                title = getString(R.string.utilities_calculator)
                            )
                        }
                    )
                }

                // The section stays while a request is in flight even before any options arrive.
                // Inside MoneyCheckSection, loading takes precedence over the model.
                if (viewState.loanOptionsModel != null || viewState.isMoneyCheckLoading) {
                    MoneyCheckSection(
                        adModel = adModel,
                        loanOptionsModel = viewState.loanOptionsModel,
                        isLoading = viewState.isMoneyCheckLoading,
                        launcher = loginResult
                    )
                }

                ContactSection(
                    ad = adModel,
                    onContactClick = OpenPartnerDetailAction(adModel, this@AdDetailFragmentC),
                    onInfoClick = {
                        vm.showPartnerStatusDialog()
                    },
                    onSaveNumberClick = SaveContactNumberAction(adModel, this@AdDetailFragmentC),
                    onOfficeClick = OpenOfficeWebPageAction(adModel, this@AdDetailFragmentC)
                )

                DescriptionSection(ad = adModel)

                // The whole map block, header and address included, is composed only when the ad
                // has a location.
                adModel.location?.let { location ->
                    val currentPosition = remember {
                        // remember has no keys, so the position is captured when this block first
                        // composes and is reused on later recompositions.
                        mutableStateOf(
                            LatLng(
                                location.lat,
                                location.lon
                            )
                        )
                    }
                    val mapUiSettings = remember {
                        // All ten positional flags of MapUiSettings are false, which turns off the
                        // embedded map's built-in buttons and gestures. Taps still reach
                        // onMapClick, which opens the full map.
                        mutableStateOf(
                            MapUiSettings(
                                false, false, false, false, false,
                                false, false, false, false, false
                            )
                        )
                    }
                    val mapStyleOptions = remember {
                        // The night or light style is chosen from SettingsManager.isDarkMode once,
                        // when this block first composes.
                        mutableStateOf(
                            MapStyleOptions.loadRawResourceStyle(
                                requireContext(),
                                if (SettingsManager.isDarkMode) R.raw.map_in_night else R.raw.map_in_light
                            )
                        )
                    }
                    // A maxLat of exactly 0.0 means there is no second point. Only maxLat is
                    // tested here, while navigateToMap also treats a maxLon of 0.0 that way.
                    val maxMapPosition = if (location.maxLat == 0.0) {
                        null
                    } else {
                        LatLng(location.maxLat, location.maxLon)
                    }
                    // With a second point, the zoom comes from the distance between the two points
                    // via getZoomLevelFromDistanceBetween. Without one, the camera is centred on
                    // the ad at a fixed zoom of 16.
                    val cameraPositionState = maxMapPosition?.let {
                        val distanceBetween = currentPosition.value.distanceBetween(it)
                        CameraPositionState(
                            position = CameraPosition.fromLatLngZoom(
                                currentPosition.value,
                                distanceBetween.toDouble().getZoomLevelFromDistanceBetween()
                            )
                        )
                    } ?: CameraPositionState(
                        position = CameraPosition.fromLatLngZoom(
                            currentPosition.value,
                            16f
                        )
                    )

                    // rememberMarkerState keeps the marker across recomposition under the fixed
                    // key "state"; the position passed here is only its initial value.
                    val markerState = rememberMarkerState(
                        key = "state",
                        position = currentPosition.value
                    )

                    SectionHeader(
                        modifier = Modifier.padding(start = 16.dp),
                        title = stringResource(id = R.string.map),
                    )
                    // A null addressTitle is shown as empty text under the map header.
                    Text(
                        modifier = Modifier.padding(horizontal = 16.dp),
                        text = adModel.addressTitle ?: "",
                        style = MaterialTheme.typography.body2,
                        color = getColor(R.attr.secondaryTextNew)
                    )
                    // The click hands over the LatLng it receives as currentPosition, together
                    // with the ad's location, to navigateToMap.
                    MapSection(
                        modifier = Modifier.height(300.dp),
                        onMapClick = {
                            navigateToMap(
                                currentPosition = it,
                                location = location,
                                ad = adModel
                            )
                        },
                        mapStyleOptions = mapStyleOptions.value,
                        uiSettings = mapUiSettings.value,
                        position = currentPosition.value,
                        maxPos = maxMapPosition,
                        cameraPositionState = cameraPositionState,
                        markerState = markerState,
                        needFullscreenButton = true
                    )
                }

                // The banner is composed only when the view state carries a model. A click is
                // tracked with "adverticum_banner", "click" and "ad_detail" before model.url opens
                // in the web view.
                viewState.adverticumDetailModel?.let { model ->
                    AdverticumSection(
                        adverticumModel = model,
                        onClick = {
                            vm.trackEvent("adverticum_banner", "click", "ad_detail")
                            GlobalNavigator.navigateToWebView(
                                model.url,
                                getString(R.string.advert),
                                false
                            )
                        }
                    )
                }

                // The empty 1 dp row marks where similar ads begin. onGloballyPositioned reports
                // its position on each layout pass into triggerPositionPx through
                // TriggerPositionListener.
                Row(
                    modifier = Modifier
                        .height(1.dp)
                        .layoutId("TriggerPoint")
                        .onGloballyPositioned(TriggerPositionListener(triggerPositionPx))
                ) {}
                // The similar-ads block animates in once the list is non-null, which includes the
                // time it is still loading.
                AnimatedVisibility(viewState.similarAds != null) {
                    SimilarAdsSection(
                        similarAds = viewState.similarAds,
                        isSimilarAdsLoading = viewState.isSimilarAdsLoading
                    )
                }
            }

            // Keyed on Unit, so it starts once when the ad content enters composition and is
            // cancelled only when that content leaves it.
            LaunchedEffect(Unit) {
                similarAdsScroll(scrollState, triggerPositionPx, this@AdDetailFragmentC, adModel, similarAdsApiCalled)
            }
        }
    }

    /**
     * Picks a dialog from the type of dialogEvent; a null event or any type not listed composes
     * nothing.
     */
    @Composable
    internal fun ShowDialogByType(state: AdDetailViewState) {
        when (state.dialogEvent?.dialogType) {
            DialogType.HIDING -> {
                // Only the first hide ever shows the explanation dialog. setFirstHide runs before
                // the dialog is composed, so every later hide takes the else path and shows a
                // toast before leaving the screen.
                if (SettingsManager.isFirstHide) {
                    SettingsManager.setFirstHide()
                    HidingDialog()
                } else {
                    // Both calls happen during composition; stringResource works here because this
                    // branch is inside a composable.
                    Toast.makeText(context, stringResource(R.string.hiding_success), Toast.LENGTH_SHORT).show()
                    findNavController().navigateUp()
                }
            }

            DialogType.SUSTAINABILITY -> {
                SustainabilityDialog()
            }

            DialogType.MODIFY_OWN_AD_STATUS -> {
                // Requires an ad model. The action and the success text both follow the inactive
                // flag: inactive true sends "activate" with activating_successful, and false sends
                // "inactivate" with inactivating_successful. The change is requested before the
                // dialog is consumed.
                state.adModel?.let { adModel ->
                    OwnAdStatusDialog(
                        inactive = adModel.inactive,
                        onDismissRequest = { vm.consumeDialog() },
                        onPositiveButtonClick = {
                            vm.ownAdStatusChange(
                                ad = adModel,
                                action = if (adModel.inactive) "activate" else "inactivate",
                                operationText = getString(
                                    if (adModel.inactive) {
                                        R.string.activating_successful
                                    } else {
                                        R.string.inactivating_successful
                                    }
                                )
                            )
                            vm.consumeDialog()
                        }
                    )
                }
            }

            DialogType.REMOVE_OWN_AD -> {
                // The delete is requested, then the screen is left with navigateUp, and only then
                // is the dialog consumed; nothing waits for the delete to finish.
                state.adModel?.let { adModel ->
                    OwnAdRemoveDialog(
                        onDismissRequest = { vm.consumeDialog() },
                        onPositiveButtonClick = {
                            vm.ownAdStatusChange(
                                ad = adModel,
                                action = "delete",
                                operationText = getString(R.string.deleting_successful)
                            )
                            findNavController().navigateUp()
                            vm.consumeDialog()
                        }
                    )
                }
            }

            DialogType.PARTNER_STATUS -> {
                // This is null when the ad or its contact data is missing; the dialog then opens
                // as for a NORMAL partner.
                val partnerStatus =
                    state.adModel?.contactData?.getPartnerStatusEnum
                // Confirm and dismiss both just consume the dialog event.
                PartnerStatusDialog(
                    status = partnerStatus ?: PartnerStatus.NORMAL,
                    onDismiss = { vm.consumeDialog() },
                    onPositiveButtonClick = { vm.consumeDialog() }
                )
            }

            else -> {}
        }
    }

    /**
     * Draws the loan-check block between two brand-coloured separators: a loading layout, or a
     * layout chosen by moneyCheckStatus. Most statuses reuse FragmentMcNoResultBinding with
     * different texts and button actions, while the four purchase results use dedicated inflater
     * and binder objects. Each status branch sends its "appear" event from the composable body, so
     * the event runs every time that branch is composed.
     */
    @OptIn(ExperimentalPagerApi::class)
    @Composable
    fun MoneyCheckSection(
        adModel: AdModel,
        loanOptionsModel: LoanOptionsModel?,
        isLoading: Boolean,
        launcher: ManagedActivityResultLauncher<Intent, ActivityResult>
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Separator(
                lineColor = getColor(R.attr.brandColor)
            )

            if (isLoading) {
                // The loading layout is inflated once and needs no update.
                AndroidViewBinding(
                    factory = FragmentMcLoadingBinding::inflate,
                    update = {}
                )
            } else if (loanOptionsModel != null) {
                // Statuses without a case here leave only the two separators.
                when (loanOptionsModel.moneyCheckStatus) {
                    MoneyCheckStatusCode.ERROR -> {
                        vm.trackMoneyCheck(
                            actionValue = "appear",
                            typeValue = "error"
                        )
                        // AndroidViewBinding runs update after inflation and again on
                        // recomposition. Texts are therefore reapplied each time, and
                        // setOnClickListener replaces the previous listener rather than adding
                        // one.
                        AndroidViewBinding(
                            factory = FragmentMcErrorBinding::inflate,
                            update = {
                                this.retryButton.setOnClickListener {
                                    vm.trackMoneyCheck(
                                        actionValue = "restart",
                                        typeValue = "error"
                                    )
                                    // Retry is tracked, then loan options are requested again,
                                    // which puts the section back into its loading state through
                                    // the view state.
                                    vm.requestLoanOptions(adModel)
                                }
                                this.infoText.text = getFormattedMoneyCheckInfo(
                                    getString(R.string.mc_info_text),
                                    loanOptionsModel
                                )
                                this.infoText.movementMethod = LinkMovementMethod.getInstance()
                            }
                        )
                    }

                    MoneyCheckStatusCode.NOT_LOGGED_IN -> {
                        vm.trackMoneyCheck(
                            actionValue = "appear",
                            typeValue = "not_logged_in"
                        )
                        AndroidViewBinding(
                            factory = FragmentMcNoResultBinding::inflate,
                            update = {
                                this.header.text = getString(R.string.mc_header_text_default)
                                this.content.text = getString(R.string.mc_need_login_content)
                                this.actionButton.isVisible = true
                                this.actionButton.text = getString(R.string.mc_login_and_check)
                                this.actionButton.setOnClickListener {
                                    vm.trackMoneyCheck(
                                        actionValue = "login_and_go_to_moneycheck",
                                        typeValue = "not_logged_in"
                                    )
                                    // Login opens with "moneycheck" and MoneyCheckExplanationData;
                                    // the moneyCheckRequestCode listener in onViewCreated requests
                                    // loan options when that result arrives.
                                    navigateToLogin(
                                        "moneycheck",
                                        MoneyCheckExplanationData()
                                    )
                                }

                                this.nfoText.text = getFormattedMoneyCheckInfo(
                                    getString(R.string.mc_info_text),
                                    loanOptionsModel
                                )
                                this.nfoText.movementMethod = LinkMovementMethod.getInstance()
                            }
                        )
                    }

                    MoneyCheckStatusCode.EMPTY_MONEY_CHECK -> {
                        vm.trackMoneyCheck(
                            actionValue = "appear",
                            typeValue = "unfilled"
                        )
                        // The header greets the user by name when the session has one and falls
                        // back to the default header otherwise.
                        AndroidViewBinding(
                            factory = FragmentMcNoResultBinding::inflate,
                            update = {
                                this.header.text =
                                    if (vm.sessionManager.user?.name != null) {
                                        "Szia, ${vm.sessionManager.user?.name}!"
                                    } else {
                                        getString(R.string.mc_header_text_default)
                                    }
                                this.content.text = getString(R.string.mc_empty_content)
                                this.actionButton.isVisible = true
                                this.actionButton.text =
                                    getString(R.string.mc_take_a_look)
                                this.actionButton.setOnClickListener {
                                    vm.trackMoneyCheck(
                                        actionValue = "go_to_moneycheck",
                                        typeValue = "unfilled"
                                    )
                                    // Opens the web view through the launcher created in
                                    // AdDetailScreen, whose callback requests loan options again
                                    // once the activity returns.
                                    openMoneyCheckWebView(adModel, launcher = launcher)
                                }
                                this.nfoText.text = getFormattedMoneyCheckInfo(
                                    getString(R.string.mc_info_text),
                                    loanOptionsModel
                                )
                                this.nfoText.movementMethod = LinkMovementMethod.getInstance()
                            }
                        )
                    }

                    // Differs from EMPTY_MONEY_CHECK only in the button text and the tracking
                    // values; content and click action are the same.
                    MoneyCheckStatusCode.INCOMPLETE_MONEY_CHECK -> {
                        vm.trackMoneyCheck(
                            actionValue = "appear",
                            typeValue = "incomplete"
                        )
                        AndroidViewBinding(
                            factory = FragmentMcNoResultBinding::inflate,
                            update = {
                                this.header.text =
                                    if (vm.sessionManager.user?.name != null) {
                                        "Szia, ${vm.sessionManager.user?.name}!"
                                    } else {
                                        getString(R.string.mc_header_text_default)
                                    }
                                this.content.text = getString(R.string.mc_empty_content)
                                this.actionButton.isVisible = true
                                this.actionButton.text =
                                    getString(R.string.mc_continue)
                                this.actionButton.setOnClickListener {
                                    vm.trackMoneyCheck(
                                        actionValue = "continue_form",
                                        typeValue = "incomplete"
                                    )
                                    openMoneyCheckWebView(adModel, launcher = launcher)
                                }
                                this.nfoText.text = getFormattedMoneyCheckInfo(
                                    getString(R.string.mc_info_text),
                                    loanOptionsModel
                                )
                                this.nfoText.movementMethod = LinkMovementMethod.getInstance()
                            }
                        )
                    }

                    MoneyCheckStatusCode.OFFICE_USER_LOGGED_IN -> {
                        vm.trackMoneyCheck(
                            actionValue = "appear",
                            typeValue = "office_user_logged_in"
                        )
                        // The content gets 24 dp top and bottom margins, converted to pixels for
                        // this context, and the action button is hidden. The info text is built
                        // with isOfficeType true, so it carries no clickable disclaimer, which is
                        // why no LinkMovementMethod is set here.
                        AndroidViewBinding(
                            factory = FragmentMcNoResultBinding::inflate,
                            update = {
                                this.header.text = "Kedves ${vm.sessionManager.user?.name}!"

                                val contentText = getString(R.string.mc_office_user_content)
                                val endOfBold = contentText.indexOf("\n\n")

                                // Bold the first paragraph
                                val spannableString = SpannableString(contentText)
                                spannableString.setSpan(
                                    StyleSpan(Typeface.BOLD),
                                    0,
                                    endOfBold,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                )

                                this.content.text = spannableString
                                this.content.setMarginExtensionFunction(
                                    0,
                                    24.toPx(requireContext()),
                                    0,
                                    24.toPx(requireContext())
                                )
                                this.actionButton.isVisible = false
                                this.nfoText.text = getFormattedMoneyCheckInfo(
                                    getString(R.string.mc_office_info_text),
                                    loanOptionsModel,
                                    true
                                )
                            }
                        )
                    }

                    MoneyCheckStatusCode.INSUFFICIENT_MONEY_WITH_SUBSIDY -> {
                        vm.trackMoneyCheck(
                            actionValue = "appear",
                            typeValue = "insufficient_money_with_subsidy"
                        )
                        // The update-data button sends the user back into the money-check web view
                        // to change their inputs.
                        AndroidViewBinding(
                            factory = FragmentMcNoResultBinding::inflate,
                            update = {
                                this.header.text =
                                    getString(R.string.mc_collect_for_property)
                                this.content.text = getString(R.string.mc_rethink_financial_options)
                                this.actionButton.isVisible = true
                                this.actionButton.text = getString(R.string.mc_update_data)
                                this.actionButton.setOnClickListener {
                                    vm.trackMoneyCheck(
                                        actionValue = "refresh",
                                        typeValue = "insufficient_money_with_subsidy"
                                    )
                                    openMoneyCheckWebView(adModel, launcher = launcher)
                                }
                                this.nfoText.text = getFormattedMoneyCheckInfo(
                                    getString(R.string.mc_info_text),
                                    loanOptionsModel
                                )
                                this.nfoText.movementMethod = LinkMovementMethod.getInstance()
                            }
                        )
                    }

                    MoneyCheckStatusCode.BUY_WITH_DOWN_PAYMENT,
                    MoneyCheckStatusCode.BUY_WITH_DOWN_PAYMENT_AND_SUBSIDY -> {
                        // Both down-payment statuses share one layout; trackMoneyCheckByStatus
                        // picks the tracking type name from the exact status.
                        trackMoneyCheckByStatus(
                            moneyCheckStatus = loanOptionsModel.moneyCheckStatus,
                            action = "appear"
                        )
                        // The inflater and binder objects build and fill this layout; the binder
                        // receives the options, this fragment, the ad and the launcher.
                        AndroidViewBinding(
                            factory = MoneyCheckResultWithDownPaymentInflater,
                            update = MoneyCheckResultWithDownPaymentBinder(loanOptionsModel, this@AdDetailFragmentC, adModel, launcher)
                        )
                    }

                    MoneyCheckStatusCode.BUY_WITH_LOAN_WITHOUT_SUBSIDY,
                    MoneyCheckStatusCode.BUY_WITH_LOAN_AND_SUBSIDY -> {
                        trackMoneyCheckByStatus(
                            moneyCheckStatus = loanOptionsModel.moneyCheckStatus,
                            action = "appear"
                        )
                        // Loan results use their own inflater with MoneyCheckResultBinder, which
                        // gets the same four inputs as the down-payment binder.
                        AndroidViewBinding(
                            factory = MoneyCheckResultWithLoanInflater,
                            update = MoneyCheckResultBinder(loanOptionsModel, this@AdDetailFragmentC, adModel, launcher)
                        )
                    }

                    else -> {}
                }
            }

            // The closing separator is drawn whatever branch ran above, including the loading
            // state.
            Separator(
                lineColor = getColor(R.attr.brandColor)
            )
        }
    }

    /**
     * Returns true for BUY_WITH_LOAN_AND_SUBSIDY and false for every other status.
     */
    internal fun moneyCheckContentShouldVisible(moneyCheckStatus: MoneyCheckStatusCode): Boolean {
        return when (moneyCheckStatus) {
            MoneyCheckStatusCode.BUY_WITH_LOAN_AND_SUBSIDY -> true
            else -> false
        }
    }

    /**
     * Maps the four purchase statuses to fixed type names; any other status logs nothing. Example:
     * BUY_WITH_LOAN_WITHOUT_SUBSIDY with action "appear" logs actionValue "appear" and typeValue
     * "buy_with_loan_without_subsidy".
     */
    internal fun trackMoneyCheckByStatus(moneyCheckStatus: MoneyCheckStatusCode, action: String) {
        when (moneyCheckStatus) {
            MoneyCheckStatusCode.BUY_WITH_DOWN_PAYMENT -> {
                vm.trackMoneyCheck(
                    actionValue = action,
                    typeValue = "buy_with_down_payment"
                )
            }

            MoneyCheckStatusCode.BUY_WITH_DOWN_PAYMENT_AND_SUBSIDY -> {
                vm.trackMoneyCheck(
                    actionValue = action,
                    typeValue = "buy_with_down_payment_and_subsidy"
                )
            }

            MoneyCheckStatusCode.BUY_WITH_LOAN_WITHOUT_SUBSIDY -> {
                vm.trackMoneyCheck(
                    actionValue = action,
                    typeValue = "buy_with_loan_without_subsidy"
                )
            }

            MoneyCheckStatusCode.BUY_WITH_LOAN_AND_SUBSIDY -> {
                vm.trackMoneyCheck(
                    actionValue = action,
                    typeValue = "buy_with_loan_and_subsidy"
                )
            }

            else -> {}
        }
    }

    /**
     * Returns a header only for the two down-payment statuses; every other status, loan results
     * included, gives an empty string.
     */
    internal fun getMoneyCheckHeaderByStatus(status: MoneyCheckStatusCode): String {
        return when (status) {
            MoneyCheckStatusCode.BUY_WITH_DOWN_PAYMENT -> getString(R.string.mc_positive_result_with_down_payment)
            MoneyCheckStatusCode.BUY_WITH_DOWN_PAYMENT_AND_SUBSIDY -> getString(
                R.string.mc_positive_result_with_down_payment_and_subsidy
            )

            else -> ""
        }
    }

    /**
     * A null list gives an empty padded column. A non-null list gets the section header and a
     * horizontal row. While loading, each entry is drawn as a skeleton card, so the number of
     * placeholders equals the list length. An empty list shows the header over an empty row.
     */
    @Composable
    fun SimilarAdsSection(
        similarAds: List<AdModel>?,
        isSimilarAdsLoading: Boolean
    ) {
        Column(
            modifier = Modifier
                .padding(
                    top = 0.dp,
                    bottom = 16.dp
                ),
            verticalArrangement = Arrangement.spacedBy(0.dp),
            horizontalAlignment = Alignment.Start
        ) {
            similarAds?.let {
                if (it.isNotEmpty() && !isSimilarAdsLoading) {
                    SectionHeader(
                        modifier = Modifier.padding(start = 16.dp),
                        title = stringResource(id = R.string.suggest_to_you),
                    )
                } else {
                    SectionHeader(
                        modifier = Modifier.padding(start = 16.dp),
                        title = stringResource(id = R.string.suggest_to_you),
                    )
                }

                LazyRow(
                    contentPadding = PaddingValues(horizontal = 16.dp, vertical = 16.dp),
                    horizontalArrangement = Arrangement.spacedBy(16.dp)
                ) {
                    // Items are keyed by position only; the index itself is ignored.
                    itemsIndexed(
                        items = it
                    ) { _, ad ->
                        if (isSimilarAdsLoading) {
                            SimilarAdsSkeleton(isSimilarAdsLoading = true)
                        } else {
                            SimilarAdItem(ad = ad)
                        }
                    }
                }
            }
        }
    }

    /**
     * While loading, the card gets a fixed 200 dp height and the skeleton effect with 16 dp
     * rounding. Otherwise it only gets a zero-width transparent border. Width is 250 dp in both
     * cases, and the call in SimilarAdsSection passes true.
     */
    @Composable
    fun SimilarAdsSkeleton(isSimilarAdsLoading: Boolean) {
        Card(
            modifier = Modifier
                .padding(vertical = 8.dp)
                .width(250.dp)
                .conditional(isSimilarAdsLoading) { height(200.dp) }
                .conditional(!isSimilarAdsLoading) { border(0.dp, Color.Transparent) }
                .skeleton(isSimilarAdsLoading, 16.dp),
            backgroundColor = getColor(R.attr.primaryBackground),
            elevation = 12.dp,
            shape = RoundedCornerShape(16.dp),
        ) {}
    }

    @Composable
    fun SimilarAdItem(
        ad: AdModel
    ) {
        // The favourite click saves straight through the view model with no login check in this
        // method. An item click logs "recommended_listing" with the ad id, then opens a new detail
        // that carries both id and model, so the new fragment's onCreate takes its
        // model-from-arguments branch.
        SmallAdCard(
            onFavClick = {
                vm.saveAd(ad.id)
            },
            onItemClick = {
                vm.gA4Tracking.logEvent(
                    "recommended_listing",
                    TrackingParamBuilder().setAdId(ad.id.toString()).build()
                )
                navigateToAdDetail(
                    AdDetailArgs(id = ad.id, adModel = ad)
                )
            },
            imageUrl = (
                if (ad.mediumLargePhotos != null && ad.mediumLargePhotos!!.isNotEmpty()) {
                    // The card shows the first medium-large photo; a null or empty list gives a
                    // null imageUrl.
                    ad.mediumLargePhotos!![0]
                } else {
                    null
                }
            ),
            ad = ad
        )
    }

    @Composable
    fun HidingDialog() {
        // Both closing paths consume the dialog and then leave the detail screen, so a first-time
        // hide ends on the previous destination, like later hides do.
        Dialog(
            title = stringResource(id = R.string.successful_ad_hide_title),
            subTitle = stringResource(id = R.string.successful_ad_hide_content),
            positiveButtonText = R.string.got_it,
            needNegativeButton = false,
            onPositiveButtonClick = {
                vm.consumeDialog()
                findNavController().navigateUp()
            },
            onDismissRequest = {
                vm.consumeDialog()
                findNavController().navigateUp()
            }
        )
    }

    @Composable
    fun SustainabilityDialog() {
        // Both closing paths only consume the dialog, so the user stays on the detail screen.
        Dialog(
            title = stringResource(id = R.string.sustainability_label),
            subTitle = stringResource(id = R.string.sustainability_info),
            positiveButtonText = R.string.got_it,
            needNegativeButton = false,
            onPositiveButtonClick = {
                vm.consumeDialog()
            },
            onDismissRequest = {
                vm.consumeDialog()
            }
        )
    }

    @Composable
    fun MoneyCheckInfoDialog() {
        // Shows the money-check info text with an empty title; closing only consumes the dialog.
        Dialog(
            title = "",
            subTitle = stringResource(id = R.string.mc_info_content),
            positiveButtonText = R.string.got_it,
            needNegativeButton = false,
            onPositiveButtonClick = {
                vm.consumeDialog()
            },
            onDismissRequest = {
                vm.consumeDialog()
            }
        )
    }

    internal fun sharing(id: Long, title: String) {
        // Does nothing when the fragment has no context. Example: title "Flat" and id 42 give the
        // subject "<share_url_subject> - Flat" and the body share_url text with 42 appended
        // directly after it.
        context?.let { safeContext ->
            val subject = String.format(
                "%s - %s",
                getString(R.string.share_url_subject),
                title
            )
            val body = getString(R.string.share_url) + id
            safeContext.shareUrl(subject = subject, text = body)
        }
    }

    internal fun saveNumber(contactData: ContactData) {
        // Exactly one number is saved without asking. A null, empty or longer list opens the
        // chooser, so a null or empty list gives a dialog with no items.
        if (contactData.phoneNumbers?.size == 1) {
            PhoneUtil.saveToContacts(
                context = context,
                name = contactData.name,
                phone = contactData.phoneNumbers!![0]
            )
        } else {
            val items = arrayListOf<IconifiedListDialog.Item>()

            (contactData.phoneNumbers ?: arrayListOf()).forEach {
                // One phone-icon item per number, in list order, so the selected index maps back
                // to the same entry of phoneNumbers.
                items.add(IconifiedListDialog().Item(R.drawable.ic_phone, it))
            }

            IconifiedListDialog()
                .Builder(requireContext())
                .setTitle(R.string.save_phone_number)
                .setCancelable(true)
                .addItem(*items.toTypedArray())
                .setOnItemSelectedCallback { selected ->
                    PhoneUtil.saveToContacts(
                        context = context,
                        name = contactData.name,
                        phone = contactData.phoneNumbers!![selected]
                    )
                }
                .show()
        }
    }

    internal fun call(ad: AdModel, isMoneycheckCall: Boolean = false) {
        // With exactly one listed number, the call dials contactData.number rather than the list
        // entry, using an empty string when it is null. Any other count opens a chooser built from
        // phoneNumbers. Both paths use request code 123.
        if (ad.contactData?.phoneNumbers?.size == 1) {
            // The money-check tracking event is sent before dialing in both paths, here and in the
            // chooser callback.
            if (isMoneycheckCall) {
                vm.trackContactPhone(
                    "moneycheck",
                    "select",
                    ad.id.toString()
                )
            }
            callNumberForResult(ad.contactData!!.number ?: "", 123)
        } else {
            val items = arrayListOf<IconifiedListDialog.Item>()

            // A null list becomes an empty one, so the chooser opens with no items.
            val phoneNumbers = ad.contactData?.phoneNumbers ?: arrayListOf()
            phoneNumbers.forEach {
                items.add(IconifiedListDialog().Item(R.drawable.ic_phone, it))
            }
            IconifiedListDialog()
                .Builder(requireContext())
                .setTitle(R.string.ad_detail_contact_dialog_title)
                .setCancelable(true)
                .addItem(*items.toTypedArray())
                .setOnItemSelectedCallback { selected ->
                    if (isMoneycheckCall) {
                        vm.trackContactPhone(
                            "moneycheck",
                            "select",
                            ad.id.toString()
                        )
                    }
                    callNumberForResult(phoneNumbers[selected], 123)
                }
                .show()
        }
    }

    /**
     * Logged-out users go to login with "chat" and SendMessageExplanationData, and the
     * sendMessageRequestCode listener calls back into this method. For logged-in users, the
     * userName source depends on user.name: an empty or null name checks sessionManager.userName,
     * otherwise sessionPref.userName is checked. Example: name "" and userName null opens the
     * request-data screen; a non-null value opens the chat with fromDetail true.
     */
    internal fun openMessageByUserState(adId: Long) {
        if (vm.sessionManager.isLoggedIn) {
            if (vm.sessionManager.user?.name.isNullOrEmpty()) {
                if (vm.sessionManager.userName == null) {
                    navigateToRequestDataForChat(
                        RequestDataForChatArguments(adId)
                    )
                } else {
                    navigateToChat(
                        MessageFragmentArguments(
                            adId = adId,
                            fromDetail = true
                        )
                    )
                }
            } else {
                if (vm.sessionManager.sessionPref.userName == null) {
                    navigateToRequestDataForChat(
                        RequestDataForChatArguments(adId)
                    )
                } else {
                    navigateToChat(
                        MessageFragmentArguments(
                            adId = adId,
                            fromDetail = true
                        )
                    )
                }
            }
        } else {
            navigateToLogin(
                "chat",
                SendMessageExplanationData()
            )
        }
    }

    internal fun setupLabelAndValue(
        labelTextView: TextView,
        valueTextView: TextView,
        value: Long?
    ) {
        // The label and the value share one colour, so an empty amount dims both.
        val textColor = getTextColorDependsOnValue(value)
        labelTextView.setTextColor(textColor)
        valueTextView.text = value.toFormattedPrice()
        valueTextView.setTextColor(textColor)
    }

    /**
     * Null or 0 gives the lighter black38; any other value, negative included, gives black87.
     */
    internal fun getTextColorDependsOnValue(value: Long?): Int {
        return if (value == null || value == 0L) {
            resources.getColor(R.color.black38)
        } else {
            resources.getColor(R.color.black87)
        }
    }

    /**
     * Launches only when the fragment has a context, both session tokens are present, and the ad
     * and its city are non-null; otherwise it returns silently. isLeadForm and isPromotion only
     * shape the URL built by generateUrlForMoneyCheck.
     */
    internal fun openMoneyCheckWebView(
        ad: AdModel?,
        isLeadForm: Boolean = false,
        isPromotion: Boolean = false,
        launcher: ManagedActivityResultLauncher<Intent, ActivityResult>
    ) {
        val currentContext = context
        if (currentContext != null &&
            vm.sessionManager.accessToken != null &&
            vm.sessionManager.refreshToken != null &&
            ad != null &&
            ad.city != null
        ) {
            // The activity result goes to the launcher's own callback, which for the launcher
            // created in AdDetailScreen requests loan options again.
            launcher.launch(
                MoneyCheckWebViewActivity.newIntent(
                    context = currentContext,
                    pageUrl = vm.generateUrlForMoneyCheck(isLeadForm, isPromotion),
                    accessToken = vm.sessionManager.accessToken!!,
                    refreshToken = vm.sessionManager.refreshToken!!,
                    city = ad.city ?: ""
                )
            )
        }
    }

    /**
     * Returns the info text with a bold lead and, unless isOfficeType is set, a clickable
     * disclaimer link. The link runs from the first index of the literal "Koppints" to
     * text.lastIndex. As an exclusive end, that index leaves the final character outside the link.
     * The link only reacts to taps where the TextView has LinkMovementMethod, which the non-office
     * callers set.
     */
    internal fun getFormattedMoneyCheckInfo(
        text: String,
        loanOptionsModel: LoanOptionsModel?,
        isOfficeType: Boolean = false
    ): SpannableString {
        // Bold the text up to the first exclamation mark
        val spannableString = SpannableString(text)
        // The end index is exclusive, so the "!" itself is not bold. Example: "Hi! more" gives
        // indexOf 2, so only "Hi" is bold.
        spannableString.setSpan(
            StyleSpan(Typeface.BOLD),
            0,
            text.indexOf("!"),
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )

        if (!isOfficeType) {
            spannableString.setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        // The !! holds for the callers in MoneyCheckSection, which each pass a
                        // model already checked to be non-null.
                        vm.trackMoneyCheck(
                            actionValue = "open_disclaimer",
                            typeValue = vm.getTrackingNameFromStatus(loanOptionsModel!!)
                        )

                        navigateToInfoScreen(
                            title = getString(R.string.mc_info_title),
                            text = getString(R.string.mc_info_content)
                        )
                    }

                    // The link is shown without an underline and in info_blue instead of the
                    // default link style.
                    override fun updateDrawState(ds: TextPaint) {
                        ds.isUnderlineText = false
                        ds.color = resources.getColor(R.color.info_blue)
                    }
                },
                text.indexOf("Koppints"),
                text.lastIndex,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
        }

        return spannableString
    }

    /**
     * Does nothing when either coordinate is exactly 0.0. The second point is dropped when either
     * max coordinate is 0.0. Example: maxLat 47.5 with maxLon 0.0 gives null here, although
     * AdDetailScreen used that pair as a second point for its camera.
     */
    internal fun navigateToMap(currentPosition: LatLng, location: Location, ad: AdModel) {
        if (location.lat != 0.0 && location.lon != 0.0) {
            val maxMapPosition = if (location.maxLat == 0.0 || location.maxLon == 0.0) {
                null
            } else {
                LatLng(location.maxLat, location.maxLon)
            }

            vm.gA4Tracking.logScreenView(
                screenName = "ad_detail_map",
            )
            // popUpTo with inclusive false pops back to the ad_detail destination, keeps it, and
            // then pushes the map with a slide-up animation.
            findNavController().navigate(
                directions = AdDetailFragmentCDirections.actionNavigateToDetailMap(
                    marker = currentPosition,
                    maxmarker = maxMapPosition,
                    title = ad.addressTitle ?: "",
                    id = ad.id
                ),
                navOptions = NavigationUtils.popUpToWithSlideUpAnimation(R.id.ad_detail, false)
            )
        }
    }

    /**
     * Passes the photos as an array with the start index, ad id and model. When a result arrives
     * under galleryRequestCode, onViewCreated reads the page from "current.position".
     */
    internal fun navigateToGallery(photoList: ArrayList<String>, indexToBeShown: Int, adModel: AdModel) {
        findNavController().navigate(
            directions = AdDetailFragmentCDirections.actionNavigateToGallery(
                photoList.toTypedArray(),
                indexToBeShown,
                adModel.id,
                adModel
            ),
            navOptions = NavigationUtils.popUpToWithDefaultAnimation(R.id.ad_detail, false)
        )
    }

    internal fun navigateToLogin(from: String, authExplanationData: AuthExplanationData? = null) {
        // The values of "from" used in this file are "review_request", "hide", "moneycheck" and
        // "chat". With the default argument, "authExplanationData" is still put into the bundle,
        // holding null.
        val bundle = bundleOf(
            "from" to from,
            "authExplanationData" to authExplanationData
        )
        // Login is reached by destination id with a plain bundle, with no generated directions.
        findNavController().navigate(
            resId = R.id.login,
            args = bundle
        )
    }

    /**
     * No navOptions, so the report is pushed on top of the detail screen with the graph's
     * defaults.
     */
    internal fun navigateToAdReport(adId: Long) {
        findNavController().navigate(
            directions = AdDetailFragmentCDirections.actionNavigateToAdReport(
                adId = adId
            )
        )
    }

    internal fun openWebView(pageUrl: String, title: String) {
        // The title is passed through unchanged; the factoring entry passes an empty one.
        GlobalNavigator.navigateToWebView(url = pageUrl, title = title)
    }

    internal fun navigateToRequestDataForChat(requestDataForChatArguments: RequestDataForChatArguments) {
        // Pops back to ad_detail, keeps it, and then pushes the request-data screen with the
        // default animation.
        findNavController().navigate(
            directions = AdDetailFragmentCDirections.actionNavigateToRequestDataForChat(
                requestDataForChatArguments = requestDataForChatArguments
            ),
            navOptions = NavigationUtils.popUpToWithDefaultAnimation(R.id.ad_detail, false)
        )
    }

    internal fun navigateToChat(messageFragmentArguments: MessageFragmentArguments) {
        // notificationId is passed as null, and no navOptions are given.
        findNavController().navigate(
            directions = AdDetailFragmentCDirections.actionNavigateToMessage(
                notificationId = null,
                messageFragmentArguments = messageFragmentArguments
            )
        )
    }

    internal fun navigateToPartnerDetail(bpId: Long) {
        // The partner id is sent with the fixed "ad_detail" string as the second argument.
        findNavController().navigate(
            directions = AdDetailFragmentCDirections.actionNavigateToPartnerDetail(bpId, "ad_detail")
        )
    }

    internal fun navigateToAdDetail(adDetailArgs: AdDetailArgs) {
        // Pops back to the current ad_detail destination, keeps it, and pushes a fresh detail with
        // a slide-up animation; the new instance reads its own adDetailArgs.
        findNavController().navigate(
            AdDetailFragmentCDirections.actionNavigateToAdDetail(
                adDetailArgs = adDetailArgs
            ),
            navOptions = NavigationUtils.popUpToWithSlideUpAnimation(R.id.ad_detail, false)
        )
    }

    internal fun navigateToInfoScreen(title: String, text: String) {
        // Pops back to ad_detail, keeps it, and pushes the info screen with a slide-up animation;
        // the disclaimer span is what opens it.
        findNavController().navigate(
            directions = AdDetailFragmentCDirections.actionNavigateToInfo(
                title = title,
                text = text
            ),
            navOptions = NavigationUtils.popUpToWithSlideUpAnimation(R.id.ad_detail, false)
        )
    }
}
