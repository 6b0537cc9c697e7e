/*
 * Shows the search result list as a Compose screen inside a fragment, with a modal bottom sheet
 * that holds the filter pager and a premium-partner location picker. SearchListViewModel drives
 * the list, paging, dialogs, toasts and ad actions, and FilterViewModelC drives the filter sheet;
 * both state streams are collected in onCreateView and passed down to the composables. When an ad
 * action needs login, AdItem stores the ad id in vm.adIdToSave and opens login, and the
 * fragment-result listeners in onViewCreated later run the pending action with that id. Closing
 * the filter sheet applies the filter, and choosing a sort order applies the filter and then
 * refreshes the list.
 */
package com.taltato.searcher.features.search.ui

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.accompanist.pager.rememberPagerState
import com.taltato.searcher.R
import com.taltato.searcher.components.Dialog
import com.taltato.searcher.components.Loader
import com.taltato.searcher.components.MenuModel
import com.taltato.searcher.components.MenuType
import com.taltato.searcher.components.SingleSelectDialog
import com.taltato.searcher.components.adcard.AdCardType
import com.taltato.searcher.components.adcard.PrimaryAdCard
import com.taltato.searcher.components.buttons.FunctionButton
import com.taltato.searcher.components.buttons.FunctionImageButton
import com.taltato.searcher.components.error.ErrorDialog
import com.taltato.searcher.components.legal.OpenLegalContent
import com.taltato.searcher.components.partner.PremiumPartnerSection
import com.taltato.searcher.data.adData.AdModel
import com.taltato.searcher.features.adDetail.AdDetailArgs
import com.taltato.searcher.features.authentication.ui.view.AuthExplanationData
import com.taltato.searcher.features.autosuggest.service.model.Suggest
import com.taltato.searcher.features.clusterList.service.dto.ClusterData
import com.taltato.searcher.features.filter.viewmodel.FilterViewModelC
import com.taltato.searcher.features.more.RequestCodes
import com.taltato.searcher.features.partner.service.dto.PartnerModel
import com.taltato.searcher.features.searchSaving.SavedSearchObject
import com.taltato.searcher.remoteconfig.RemoteConstants
import com.taltato.searcher.settings.SettingsManager
import com.taltato.searcher.ui.AppComposeTheme
import com.taltato.searcher.util.NavigationUtils
import com.taltato.searcher.util.ext.collectAsStateLifecycleAware
import de.palm.composestateevents.EventEffect
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

@OptIn(ExperimentalMaterialApi::class, ExperimentalComposeUiApi::class)
class SearchListFragmentC : Fragment() {

    /**
     * showFilter decides whether the filter sheet starts out expanded when the screen is first
     * composed.
     */
    val navArgs by navArgs<SearchListFragmentCArgs>()
    /**
     * Both view models come from Koin and are scoped to this fragment, so the composables and the
     * navigation helpers share these same instances.
     */
    val vm by viewModel<SearchListViewModel>()
    val filterVm by viewModel<FilterViewModelC>()

    /**
     * Runs on every start, so coming back to this screen from another destination logs the screen
     * view again.
     */
    override fun onStart() {
        super.onStart()
        vm.gA4Tracking.logScreenView("search_ad_list")
    }

    /**
     * Registers the result listeners and the back handler; they are tied to this fragment and its
     * view lifecycle, so they are set up again whenever the view is recreated.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each result resumes the pending action after a short delay
        setFragmentResultListener(RequestCodes.saveAdRequestCode) { _, _ ->
            Handler(Looper.getMainLooper()).postDelayed({
                // adIdToSave is the id that AdItem stored before sending a logged-out user to
                // login; when it is null, nothing is saved.
                vm.adIdToSave?.let { adId ->
                    vm.saveAd(adId)
                }
            }, 300)
        }

        // Re-checks the saved state of the current search, so the screen matches what happened on
        // the search-saving or login screen.
        setFragmentResultListener(RequestCodes.savedSearchRequestCode) { _, _ ->
            Handler(Looper.getMainLooper()).postDelayed({
                vm.checkIfSearchIsSavedAlready()
            }, 300)
        }

        // Resumes the hide that AdItem deferred with the "hide" login tag, using the same stored
        // ad id.
        setFragmentResultListener(RequestCodes.hideAdRequestCode) { _, _ ->
            Handler(Looper.getMainLooper()).postDelayed({
                vm.adIdToSave?.let(vm::hideAd)
            }, 300)
        }

        // Resumes the report that AdItem deferred with the "review_request" login tag; the stored
        // id is used to open the report screen.
        setFragmentResultListener(RequestCodes.reviewRequestCode) { _, _ ->
            Handler(Looper.getMainLooper()).postDelayed({
                vm.adIdToSave?.let(::navigateToAdReport)
            }, 300)
        }

        // The callback is always enabled and simply navigates up, so back is handled through the
        // nav controller rather than left to the activity's default handling.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    findNavController().navigateUp()
                }
            }
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ComposeView(requireContext()).apply {
        setContent {
            // The State object itself is kept as well as its delegated value, because
            // SearchListSheetBody takes the State rather than a snapshot of it.
            val viewState = vm.stateStream.collectAsStateLifecycleAware()
            val state by viewState

            val filterState by filterVm.stateStream.collectAsStateLifecycleAware()

            //Open the filter sheet initially when the nav args ask for it
            val modalBottomSheetState = rememberModalBottomSheetState(
                initialValue = if (navArgs.showFilter) ModalBottomSheetValue.Expanded else ModalBottomSheetValue.Hidden,
                skipHalfExpanded = true
            )

            // This single scope is shared by the header close button, openFilter and the sheet
            // body, so all of them drive the same sheet state.
            val scope = rememberCoroutineScope()

            //Hide the keyboard while the filter sheet is closed
            val controller = LocalSoftwareKeyboardController.current
            // This check runs on every recomposition, so the keyboard is dismissed again each time
            // the sheet settles as Hidden.
            if (modalBottomSheetState.currentValue == ModalBottomSheetValue.Hidden)
                controller?.hide()
            // Keyed on visibility, so the effect runs once each time the sheet becomes visible or
            // hidden; a hidden sheet applies the filter with no sorting key and an empty callback.
            // It also runs on the first composition when showFilter is false, because the sheet
            // then starts hidden.
            LaunchedEffect(modalBottomSheetState.isVisible) {
                if (!modalBottomSheetState.isVisible) {
                    filterVm.applyFilterOnSearch(null) {}
                }
            }

            //Consume save event
            EventEffect(
                event = state.saveSearchEvent,
                onConsumed = {
                    vm.onConsumeSaveSearchEvent()
                }
            ) { savedSearchObject ->
                navigateToSearchSaving(savedSearchObject)
            }


            // The theme is pinned to light, whatever the system setting is.
            AppComposeTheme(darkTheme = false) {

                // The lambda after the call builds the sheet content, which is the header row
                // above the filter pager, while screenContent is the list shown behind the sheet.
                PremiumPartnerLocationsBottomSheet(
                    modalBottomSheetState = modalBottomSheetState,
                    onApply = {
                        filterVm.updateUiState(showPremiumPartnerLocations = false)
                    },
                    onClick = { id ->
                        filterVm.setPremiumPartner(
                            id = id
                        )
                    },
                    screenContent = { SearchListSheetBody(this@SearchListFragmentC, scope, modalBottomSheetState, viewState)() }
                ) {
                    // Header item
                    FilterHeaderRow(modalBottomSheetState, scope, filterState.resultCounter, filterState.isLoadingSearchCount)


                    // Filter body
                    FilterPager(
                        filterUiState = filterState,
                        viewLifecycle = viewLifecycleOwner,
                        modalBottomSheetState = modalBottomSheetState
                    )
                }
            }
        }
    }

    //Open filter
    fun openFilter(
        coroutineScope: CoroutineScope,
        modalBottomSheetState: ModalBottomSheetState
    ) {
        // initFilter runs before show in the same coroutine, so the filter data is prepared before
        // the sheet starts to open.
        coroutineScope.launch {
            filterVm.initFilter()
            modalBottomSheetState.show()
        }

    }


    /**
     * The close button only hides the sheet; the filter is then applied by the visibility effect
     * in onCreateView and not here.
     */
    @Composable
    fun FilterHeaderRow(
        modalBottomSheetState: ModalBottomSheetState,
        coroutineScope: CoroutineScope,
        resultCounter: Int?,
        isCounterLoading: Boolean = false
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            FunctionImageButton(
                onClick = {
                    coroutineScope.launch {
                        modalBottomSheetState.hide()
                    }
                },
                painter = painterResource(R.drawable.ic_close),
                shape = CircleShape
            )
            Spacer(Modifier.width(16.dp))

            // The loader and the counter have separate visibility checks, so while a new count
            // loads the previous counter can stay on screen next to the loader.
            AnimatedVisibility(isCounterLoading) {
                filterCounterLoader()
            }

            AnimatedVisibility(resultCounter != null) {
                filterCounter(resultCounter)
            }
            // The weighted spacer takes up the free width, which pushes the reset button to the
            // end of the row.
            Spacer(modifier = Modifier.weight(1f))

            //Reset filter
            FunctionButton(
                modifier = Modifier.wrapContentWidth(),
                text = stringResource(id = R.string.filter_reset),
                preIconVector = ImageVector.vectorResource(id = R.drawable.ic_delete),
                onClick = { filterVm.resetAllParams() }
            )
        }
    }

    /**
     * Renders the loader, the error dialog or the pending dialog, and then the pull-to-refresh
     * list with its toast handling. The list is built as one Adverticum item, one item per ad and
     * one Partners item.
     */
    @Composable
    fun SearchListScreen(
        modifier: Modifier = Modifier,
        viewState: SearchListViewState,
        scope: CoroutineScope,
        modalBottomSheetState: ModalBottomSheetState
    ) {
        val adverticumModel = viewState.adverticumModel
        val premiumPartners = viewState.premiumPartners
        val locationIdsForPP = viewState.locationIdsForPP
        val locationSuggests = viewState.locationSuggests
        val partnerTotalFound = viewState.partnerTotalFound
        val partnerLoading = viewState.partnerLoading
        val listState = rememberLazyListState()
        val ads = viewState.ads
        // rememberUpdatedState lets the derived state, which is remembered only once, read the
        // latest ad list instead of the list from the first composition.
        val currentAds by rememberUpdatedState(viewState.ads)
        val loadMore = remember {
            derivedStateOf {
                // When nothing is visible, lastOrNull gives null and the index falls back to 0.
                val lastVisibleIndex = listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0
                // True when the last laid-out item is visible. With 20 ads the list holds 22 items
                // (Adverticum, 20 ads, Partners), so this becomes true once index 21, the Partners
                // row, is on screen. With no ads it stays false.
                currentAds.isNotEmpty() && lastVisibleIndex >= listState.layoutInfo.totalItemsCount - 1
            }
        }
        // distinctUntilChanged together with filter(it) calls onLoadNextData only when loadMore
        // turns from false to true, not on every scroll frame while the end is visible.
        LaunchedEffect(loadMore) {
            snapshotFlow { loadMore.value }
                .distinctUntilChanged()
                .filter { it }
                .collect {
                    vm.onLoadNextData()
                }
        }

        // Only one of these is shown at a time, in this order: loading, then error, then the
        // pending dialog. The list below is composed in every case.
        if (viewState.isLoading) {
            Loader()
        } else if (viewState.errorEvent != null) {
            ErrorDialog(
                event = viewState.errorEvent,
                onDismissRequest = { vm.consumeError() },
                onPositiveButtonClick = { vm.consumeError() }
            )
        } else {
            viewState.dialogEvent?.let {
                ShowDialogByType(viewState, scope, modalBottomSheetState)
            }
        }

        // This scope belongs to this composable, so a refresh still running is cancelled if the
        // screen leaves composition.
        val coroutineScope = rememberCoroutineScope()
        var refreshing by remember { mutableStateOf(false) }

        // The indicator stays on until the job returned by getAutoSuggest has completed;
        // refreshList and getGmapsLocationInfoIdsForPP are only started here, not awaited through
        // a returned job.
        fun refresh() = coroutineScope.launch {
            refreshing = true
            vm.refreshList()
            filterVm.getGmapsLocationInfoIdsForPP()
            filterVm.getAutoSuggest().join()
            refreshing = false
        }

        val pullRefreshState = rememberPullRefreshState(
            refreshing = refreshing,
            onRefresh = { refresh() })

        Box(Modifier.pullRefresh(pullRefreshState).fillMaxWidth()) {

            val context = LocalContext.current
            // Each toast event is shown once and then reported as consumed, so recompositions do
            // not repeat the toast.
            EventEffect(
                event = viewState.toastEvent,
                onConsumed = {
                    vm.onConsumeToastEvent()
                }
            ) { event ->
                when (event as Any) {
                    // Errors and login requests use the long duration, while the like and dislike
                    // confirmations use the short one.
                    SearchListStateEvents.ERROR_EVENT -> {
                        Toast.makeText(
                            context,
                            context.getString(R.string.generic_error_text),
                            Toast.LENGTH_LONG
                        ).show()
                    }

                    SearchListStateEvents.LIKE_EVENT -> {
                        Toast.makeText(
                            context,
                            context.getString(R.string.save_satisfied),
                            Toast.LENGTH_SHORT
                        ).show()
                    }

                    SearchListStateEvents.DISLIKE_EVENT -> {
                        Toast.makeText(
                            context,
                            context.getString(R.string.forbid_satisfied),
                            Toast.LENGTH_SHORT
                        ).show()
                    }

                    SearchListStateEvents.REQUIRED_LOGIN -> {
                        Toast.makeText(
                            context,
                            context.getString(R.string.required_login_message),
                            Toast.LENGTH_LONG
                        ).show()
                    }

                    else -> Toast.makeText(context, event, Toast.LENGTH_SHORT).show()
                }
            }

            // An empty ad list composes no LazyColumn, so loadMore cannot turn true and no further
            // page is requested.
            if (ads.isNotEmpty()) {
                val listSize = viewState.ads.size

                LazyColumn(
                    modifier = modifier,
                    state = listState,
                    contentPadding = PaddingValues(horizontal = 0.dp, vertical = 8.dp),
                    content = {
                        item {
                            // The first and last rows are always present, so totalItemsCount is
                            // the ad count plus two.
                            Adverticum(adverticumModel)
                        }
                        items(listSize) { index ->
                            AdItem(ads[index])
                        }
                        item {
                            Partners(
                                locationIdsForPP,
                                locationSuggests,
                                premiumPartners,
                                partnerTotalFound,
                                partnerLoading
                            )
                        }
                    }
                )
            }
            // Drawn after the list so it appears on top of it, centred at the top of the box.
            PullRefreshIndicator(
                refreshing = refreshing,
                state = pullRefreshState,
                modifier = Modifier.align(Alignment.TopCenter)
            )
        }
    }

    /**
     * Chooses the composable for the pending dialog type; a null or unhandled type shows nothing.
     */
    @Composable
    private fun ShowDialogByType(
        viewState: SearchListViewState,
        scope: CoroutineScope,
        modalBottomSheetState: ModalBottomSheetState
    ) {
        // MODIFY_FILTER offers to narrow the search, and accepting it opens the filter sheet
        // through openFilter.
        when (viewState.dialogEvent?.dialogType) {
            DialogType.MODIFY_FILTER -> {
                ModifyFilterDialog(scope, modalBottomSheetState)
            }

            DialogType.HIDING -> {
                // Remembered per dialog event, so the flag read before setFirstHide runs stays
                // fixed for this event across recompositions.
                val firstHide = remember(viewState.dialogEvent) { SettingsManager.isFirstHide() }
                // Only the first hide shows the explanation dialog; every later hide shows a short
                // toast instead.
                if (firstHide) {
                    //Mark the first hide as done before showing the dialog
                    SettingsManager.setFirstHide()
                    HidingDialog()
                } else {
                    // The string is resolved here, in composition, because stringResource cannot
                    // be called inside the effect.
                    val hidingSuccess = stringResource(id = R.string.hiding_success)
                    // Keyed on the event, so the toast appears once per hide event and the dialog
                    // is consumed straight after it.
                    LaunchedEffect(viewState.dialogEvent) {
                        Toast.makeText(
                            context,
                            hidingSuccess,
                            Toast.LENGTH_SHORT
                        ).show()
                        // Consuming the dialog clears dialogEvent, which removes this branch from
                        // composition.
                        vm.consumeDialog()
                    }
                }


            }

            // The current sorting key is passed in so the dialog can preselect it.
            DialogType.SORTING -> {
                SortingDialog(
                    selectedSortingKey = viewState.selectedSortingKey
                )
            }

            // Both legal types open the same content viewer with a different remote-config model
            // and consume the dialog when it is closed.
            DialogType.LEGAL_CONTENT -> {
                OpenLegalContent(
                    model = RemoteConstants.legalCreditInfoHeader()
                ) { vm.consumeDialog() }
            }

            DialogType.LEGAL_CREDIT -> {
                OpenLegalContent(
                    model = RemoteConstants.legalCreditInfoAdCard()
                ) { vm.consumeDialog() }
            }

            else -> {}
        }
    }

    /**
     * A hidden ad renders nothing, but it still takes an item slot in the list, so the item count
     * used for paging still includes it.
     */
    @Composable
    fun AdItem(ad: AdModel) {
        // A missing photo list becomes an empty list, so the card always gets a non-null list.
        val photos = ad.mediumLargePhotos ?: mutableListOf()
        // The pager state is read again on click, so the detail screen opens at the photo
        // currently shown on the card.
        val pagerState = rememberPagerState()
        if (!ad.hidden) {
            PrimaryAdCard(
                ad = ad,
                adCardType = AdCardType.LIST,
                photos = photos,
                pagerState = pagerState,
                menuItems = arrayListOf(
                    MenuModel(
                        MenuType.MENU_AD_REPORT,
                        stringResource(R.string.ad_reporting)
                    ),
                    MenuModel(
                        MenuType.MENU_HIDE,
                        stringResource(R.string.hide)
                    )
                ),
                onMenuClicked = { state ->

                    when (state.menuType) {
                        // A logged-in user goes straight to the report screen; otherwise the id is
                        // kept in vm.adIdToSave and login is opened with the "review_request" tag,
                        // so the report can resume afterwards.
                        MenuType.MENU_AD_REPORT -> {
                            if (vm.sessionManager.isLoggedIn) {
                                navigateToAdReport(ad.id)
                            } else {
                                vm.adIdToSave = ad.id
                                navigateToLogin("review_request")
                            }
                        }

                        // Same pattern for hiding: act now when logged in, otherwise store the id
                        // and open login with the "hide" tag.
                        MenuType.MENU_HIDE -> {
                            if (vm.sessionManager.isLoggedIn) {
                                vm.hideAd(ad.id)
                            } else {
                                vm.adIdToSave = ad.id
                                navigateToLogin("hide")
                            }
                        }

                        else -> {}
                    }
                },
                showMenu = true,
                onSeen = { vm.setAdSeen(ad.id) },
                onClusterClicked = {
                    navigateToClusterList(
                        ClusterData(
                            ad.id,
                            ad.addressTitle ?: "",
                            ad.hidden
                        )
                    )
                },
                onCreditClick = {
                    vm.onCreditClicked()
                },
                onClick = {
                    if (vm.sessionManager.isLoggedIn) {
                        // A tap marks the ad as seen only for logged-in users, and the detail
                        // screen opens either way.
                        vm.setAdSeen(ad.id)
                    }
                    navigateToAdDetail(
                        adDetailArgs = AdDetailArgs(
                            id = ad.id,
                            photoIndex = pagerState.currentPage,
                            adModel = ad
                        )
                    )
                }
            )
        }
    }

    /**
     * The destination reads its arguments from the "adDetailArgs" key, and the whole ad model is
     * passed along with the id and photo index.
     */
    fun navigateToAdDetail(adDetailArgs: AdDetailArgs) {
        val bundle = Bundle().apply {
            putParcelable("adDetailArgs", adDetailArgs)
        }
        findNavController().navigate(R.id.ad_detail, bundle)
    }

    /**
     * Shown only once location ids for the premium partners exist; a null partner list is still
     * passed on to the section.
     */
    @Composable
    fun Partners(
        locationIds: List<String>?,
        locationSuggests: List<Suggest>?,
        partners: List<PartnerModel>?,
        totalFound: Int,
        isLoading: Boolean
    ) {
        // Hiding depends on locationIds being null, not on whether partners were found.
        AnimatedVisibility(visible = locationIds != null) {
            val placeName = stringResource(R.string.partners_on_field)
            PremiumPartnerSection(
                partners = partners,
                totalFound = totalFound,
                partnerLoading = isLoading,
                onItemClick = { partner, _ ->
                    partner?.let { navigateToPartnerDetail(it.bpId) }
                },
                onAllClick = { _ ->
                    navigateToPartnerList(needLocations = true)
                },
                sectionTitle = placeName,
                needPromotion = true,
                isOffice = vm.sessionManager.isOffice()
            )
        }
    }

    /**
     * The section is visible only while the model is non-null, and the model is passed on to
     * AdverticumContent as it is, still nullable.
     */
    @Composable
    fun Adverticum(adverticumModel: AdverticumModelC?) {
        AnimatedVisibility(visible = adverticumModel != null) {
            AdverticumContent(adverticumModel, this@SearchListFragmentC)
        }
    }

    @Composable
    fun ModifyFilterDialog(
        scope: CoroutineScope,
        modalBottomSheetState: ModalBottomSheetState
    ) {
        // Accepting consumes the dialog before opening the sheet, so the dialog is gone while the
        // filter opens; dismissing only consumes it.
        Dialog(
            title = stringResource(R.string.constriction_dialog_title),
            subTitle = stringResource(R.string.constriction_dialog_message),
            positiveButtonText = R.string.constriction,
            needNegativeButton = true,
            onDismissRequest = { vm.consumeDialog() },
            onPositiveButtonClick = {
                vm.consumeDialog()
                openFilter(scope, modalBottomSheetState)
            }
        )
    }

    @Composable
    fun HidingDialog() {
        // Both buttons and dismissing consume the dialog, so the explanation does not show again
        // for this event.
        Dialog(
            title = stringResource(R.string.successful_ad_hide_title),
            subTitle = stringResource(R.string.successful_ad_hide_content),
            positiveButtonText = R.string.got_it,
            needNegativeButton = false,
            onDismissRequest = { vm.consumeDialog() },
            onPositiveButtonClick = { vm.consumeDialog() }
        )
    }

    /**
     * The "from" tag tells login which action is waiting; authExplanationData may be null and is
     * stored as null in that case.
     */
    fun navigateToLogin(from: String, authExplanationData: AuthExplanationData? = null) {
        val bundle = Bundle().apply {
            putString("from", from)
            putParcelable("authExplanationData", authExplanationData)
        }
        findNavController().navigate(R.id.login, bundle)
    }

    /**
     * Called from the save-search event effect, after that event has been consumed.
     */
    internal fun navigateToSearchSaving(savedSearchObject: SavedSearchObject) {
        val action = SearchListFragmentCDirections
            .actionNavigateToSearchSaving(savedSearchObject)
        findNavController().navigate(action)
    }

    @Composable
    fun SortingDialog(selectedSortingKey: String) {
        // The sorting result is a map from sort keys to display labels; when it is empty, no
        // dialog is composed.
        vm.filterProcessorHelper.sortingProcessor.result.run {
            if (this.isNotEmpty()) {
                val keyList = this.keys
                val valueList = this.values
                // Keys and values of the same map iterate in the same order, so this index matches
                // the position of the label in optionsList; indexOf gives -1 when the current key
                // is not among the keys.
                var index = keyList.indexOf(selectedSortingKey)
                // The submitted index refers to the label list and is mapped back to the key at
                // the same position.
                SingleSelectDialog(
                    title = stringResource(R.string.sort),
                    optionsList = valueList.toList(),
                    defaultSelected = index,
                    onSubmitButtonClick = { index ->
                        val selectedSorting = keyList.toTypedArray()[index]
                        applySorting(selectedSorting)

                    },
                    onDismissRequest = { vm.consumeDialog() }
                )
            }
        }
    }

    /**
     * The chosen key is stored in the view model first. Tracking and the list refresh run only in
     * the callback, after the filter has been applied with that key.
     */
    private fun applySorting(selectedSorting: String) {
        vm.setSelectedSorting(selected = selectedSorting)
        filterVm.applyFilterOnSearch(selectedSorting) {
            vm.sendSortingTracking(value = selectedSorting)
            vm.refreshList()
        }
    }


    /**
     * Used both from the ad menu and from the review result listener once login has finished.
     */
    private fun navigateToAdReport(adId: Long) {
        val action = SearchListFragmentCDirections.actionSearchListToAdReport(adId)
        findNavController().navigate(action)
    }

    /**
     * Navigates with options that NavigationUtils builds from this list destination, with slide
     * animations.
     */
    private fun navigateToClusterList(clusterData: ClusterData) {
        val action =
            SearchListFragmentCDirections.actionSearchListToClusterList(clusterData)
        findNavController()
            .navigate(
                action,
                NavigationUtils.popUpToWithSlideAnimation(R.id.search_list_c, false)
            )
    }

    /**
     * The source string matches the screen name logged in onStart.
     */
    internal fun navigateToPartnerDetail(bpId: Long) {
        val action = SearchListFragmentCDirections.actionNavigateToPartnerDetail(bpId, "search_ad_list")
        findNavController().navigate(action)
    }

    /**
     * allowBack is always set to true, and needLocations is passed through; the "see all" action
     * in Partners sets it to true.
     */
    internal fun navigateToPartnerList(
        needLocations: Boolean = false
    ) {
        val action = SearchListFragmentCDirections
            .actionNavigateToNavPartners()
            .setNeedLocations(needLocations)
            .setAllowBack(true)
        findNavController().navigate(action)
    }
}
