/*
 * Shows the ads of one cluster, named by the navigation arguments, as a Compose list with infinite
 * scroll, pull-to-refresh and per-card save, report and detail actions. onCreate passes the ad id,
 * title and hidden-list flag to the view model and starts the first load. onCreateView collects
 * the view model's state stream, and each emission recomposes the toolbar subtitle and
 * ClusterListScreen. When a logged-out user saves or reports an ad, the ad id is stored in the
 * view model before opening login. The fragment result listeners in onViewCreated then read that
 * id back and finish the action.
 */
package com.taltato.searcher.features.clusterList

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ExperimentalComposeApi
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
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.accompanist.pager.rememberPagerState
import com.taltato.searcher.R
import com.taltato.searcher.components.Loader
import com.taltato.searcher.components.MenuModel
import com.taltato.searcher.components.MenuType
import com.taltato.searcher.components.adcard.AdCardType
import com.taltato.searcher.components.adcard.PrimaryAdCard
import com.taltato.searcher.components.appbar.AppScaffold
import com.taltato.searcher.components.appbar.toolbar.ToolbarWithSubtitle
import com.taltato.searcher.components.error.ErrorDialog
import com.taltato.searcher.components.legal.OpenLegalContent
import com.taltato.searcher.data.adData.AdModel
import com.taltato.searcher.features.adDetail.AdDetailArgs
import com.taltato.searcher.features.authentication.ui.view.AuthExplanationData
import com.taltato.searcher.features.more.RequestCodes
import com.taltato.searcher.features.search.ui.DialogType
import com.taltato.searcher.remoteconfig.RemoteConstants
import com.taltato.searcher.ui.AppComposeTheme
import com.taltato.searcher.util.ext.collectAsStateLifecycleAware
import de.palm.composestateevents.EventEffect
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class ClusterListFragmentC : Fragment() {

    /**
     * Read lazily from the fragment arguments. Used both in onCreate and during composition for
     * the toolbar title.
     */
    private val navArgs by navArgs<ClusterListFragmentCArgs>()
    val vm: ClusterViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // These setters and initClusterList run in onCreate, not per view, so a view recreated
        // when returning from the back stack does not start the list load again.
        vm.setAdId(navArgs.clusterData.adId)
        vm.setTitle(navArgs.clusterData.title)
        vm.setHiddenList(navArgs.clusterData.isHiddenList)

        vm.gA4Tracking.logScreenView("search_similar_ad_list")
        vm.initClusterList()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // On a save result, the stored ad id is read after a 300 ms post to the main looper rather
        // than inside the callback. If no id was stored, nothing happens. The stored value is
        // converted with toLong before saving.
        setFragmentResultListener(RequestCodes.saveAdRequestCode) { _, _ ->
            Handler(Looper.getMainLooper()).postDelayed({
                vm.getAdIdToSave()?.let { vm.saveAd(it.toLong()) }
            }, 300)
        }

        // Same pattern as the save listener, but the stored id opens the ad report screen instead
        // of saving.
        setFragmentResultListener(RequestCodes.reviewRequestCode) { _, _ ->
            Handler(Looper.getMainLooper()).postDelayed({
                vm.getAdIdToSave()?.let { navigateToAdReport(it.toLong()) }
            }, 300)
        }

        // Back press
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner, object : OnBackPressedCallback(true) {
                // The callback is tied to viewLifecycleOwner and is always enabled, so while the
                // view exists every back press navigates up instead of getting the activity's
                // default handling.
                override fun handleOnBackPressed() {
                    this@ClusterListFragmentC.findNavController().navigateUp()
                }
            }
        )
    }

    @ExperimentalComposeUiApi
    @ExperimentalMaterialApi
    @ExperimentalComposeApi
    @ExperimentalAnimationApi
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        setContent {
            // Collection follows the lifecycle, so state updates stop reaching the UI while the
            // fragment is not active.
            val state = vm.stateStream.collectAsStateLifecycleAware()
            AppComposeTheme(false) {
                AppScaffold(topBar = {
                    ToolbarWithSubtitle(
                        screenTitle = navArgs.clusterData.title,
                        subTitle = stringResource(R.string.cluster_count, state.value.totalFound),
                        backImageVector = Icons.AutoMirrored.Filled.ArrowBack,
                        actionImageVector = null,
                        onBackClick = { this@ClusterListFragmentC.findNavController().navigateUp() },
                        onActionClick = {},
                    )
                }, content = { paddings ->
                    ClusterListScreen(
                        modifier = Modifier.padding(
                            top = paddings.calculateTopPadding(),
                            bottom = paddings.calculateBottomPadding(),
                        ), viewState = state.value
                    )
                }, {})
            }
        }
    }

    @ExperimentalComposeUiApi
    @ExperimentalFoundationApi
    @ExperimentalMaterialApi
    @ExperimentalAnimationApi
    @Composable
    fun ClusterListScreen(modifier: Modifier = Modifier, viewState: ClusterListViewState) {
        val listState = rememberLazyListState()
        val ads = viewState.ads
        // derivedStateOf below is created once inside remember. Wrapping endReached in updated
        // state lets it see the latest value instead of the one captured on first composition.
        val endReached by rememberUpdatedState(viewState.endReached)

        val loadMore = remember {
            derivedStateOf {
                val layout = listState.layoutInfo
                val totalItemNumber = layout.totalItemsCount
                // Converts the last visible index to a 1-based count. With 20 items, index 19
                // gives 20 > 19, which is true; index 18 gives 19 > 19, which is false. So paging
                // fires only when the very last item is visible. The count includes the empty
                // header and footer items, and an empty layout (0 items) never triggers it.
                val lastVisibleItemNumber = (layout.visibleItemsInfo.lastOrNull()?.index ?: 0) + 1
                totalItemNumber > 0 && lastVisibleItemNumber > (totalItemNumber - 1) && !endReached
            }
        }
        // The key is the remembered state object, which does not change, so one collector runs for
        // as long as this composable stays in the composition. onLoadNextData is called only when
        // the flag turns true, not repeatedly while the user stays at the bottom.
        LaunchedEffect(loadMore) {
            snapshotFlow { loadMore.value }.distinctUntilChanged().collect {
                if (it) vm.onLoadNextData()
            }
        }

        // At most one overlay shows, in priority order: loader, then error, then dialog. The list
        // below is still drawn in every case. Both error dialog callbacks consume the error.
        if (viewState.isLoading) {
            Loader()
        } else if (viewState.errorEvent != null) {
            ErrorDialog(viewState.errorEvent, { vm.consumeError() }, { vm.consumeError() })
        } else if (viewState.dialogEvent != null) {
            ShowDialogByType(viewState)
        }

        // Pull to refresh
        val coroutineScope = rememberCoroutineScope()
        var refreshing by remember { mutableStateOf(false) }

        // Launched in the composition's scope. After refreshList returns, the indicator stays
        // visible for a further 500 ms before refreshing is cleared.
        fun refresh() = coroutineScope.launch {
            refreshing = true
            vm.refreshList()
            delay(500)
            refreshing = false
        }

        // The state reads refreshing on each recomposition, so the indicator follows the local
        // flag rather than any view model loading state.
        val state = rememberPullRefreshState(refreshing, ::refresh)

        Box(
            modifier = Modifier
                .pullRefresh(state)
                .fillMaxWidth(), contentAlignment = Alignment.TopStart
        ) {
            val context = LocalContext.current
            // Each toast event is shown once and then reported as consumed, so recomposition does
            // not show it again.
            EventEffect(event = viewState.toastEvent, onConsumed = { vm.onConsumeToastEvent() }) {
                Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
            }

            // With no ads, only the refresh indicator and any overlay are drawn.
            if (ads.isNotEmpty()) {
                LazyColumn(
                    modifier = modifier, state = listState,
                    contentPadding = PaddingValues(
                        vertical = 8.dp,
                    )
                ) {
                    // An empty leading item adds one slot, so item indices and totalItemsCount
                    // shift by one for hidden lists.
                    if (vm.isHiddenList()) {
                        item {}
                    }

                    // Ads are keyed by id so each item keeps its remembered pager state when the
                    // list changes. LazyColumn requires the ids to be unique.
                    items(ads.size, key = {
                        ads[it].id
                    }) { position ->
                        AdItem(ad = ads[position])
                    }

                    // An empty trailing slot while the next page loads. Because it is counted in
                    // totalItemsCount, this slot must come into view before paging can fire again.
                    if (viewState.isBottomLoading) {
                        item {}
                    }
                }
            }

            PullRefreshIndicator(
                refreshing = refreshing,
                state = state,
                modifier = Modifier.align(Alignment.TopCenter)
            )
        }
    }

    @ExperimentalMaterialApi
    @ExperimentalFoundationApi
    @ExperimentalAnimationApi
    @Composable
    fun AdItem(ad: AdModel) {
        // Missing photos fall back to an empty list. The pager always starts on the first photo.
        val photos = ad.mediumLargePhotos ?: arrayListOf()
        val pagerState = rememberPagerState(0)

        // A hidden ad renders nothing but still takes its keyed slot in the list.
        if (!ad.hidden) {
            // A saved ad is unsaved whatever the login state. An unsaved ad is saved directly when
            // logged in. Otherwise its id is stored for the save result listener and login opens
            // with "save_ad".
            fun onSaveClicked() {
                if (ad.saved) {
                    vm.unSaveAd(ad.id)
                } else {
                    if (vm.sessionManager.isLoggedIn) {
                        vm.saveAd(ad.id)
                    } else {
                        vm.setAdIdToSave(ad.id)
                        navigateToLogin("save_ad")
                    }
                }
            }

            PrimaryAdCard(
                ad = ad,
                adCardType = AdCardType.LIST,
                photos = photos,
                pagerState = pagerState,
                menuItems = arrayListOf(
                    MenuModel(
                        menuType = MenuType.MENU_AD_REPORT,
                        menuTitle = stringResource(R.string.ad_reporting)
                    )
                ),
                onMenuClicked = {
                    when (it.menuType) {
                        // A report needs login. Without it, the id is stored, and the report
                        // result listener opens the report screen after login.
                        MenuType.MENU_AD_REPORT -> {
                            if (vm.sessionManager.isLoggedIn) {
                                navigateToAdReport(adId = ad.id)
                            } else {
                                vm.setAdIdToSave(ad.id)
                                navigateToLogin("review_request")
                            }
                        }
                        else -> {}
                    }
                },
                showImageTitleIfPossible = true,
                onSaveClick = { onSaveClicked() },
                onCreditClick = { vm.onCreditClicked() },
                onClick = {
                    navigateToAdDetail(
                        AdDetailArgs(
                            id = ad.id, photoIndex = pagerState.currentPage, adModel = ad
                        )
                    )
                },
            )
        }
    }

    @ExperimentalMaterialApi
    @ExperimentalFoundationApi
    @Composable
    private fun ShowDialogByType(state: ClusterListViewState) {
        // Only the legal credit dialog type draws anything. Closing it consumes the dialog event.
        when (state.dialogEvent?.dialogType) {
            DialogType.LEGAL_CREDIT -> {
                OpenLegalContent(model = RemoteConstants.legalCreditInfoAdCard()) {
                    vm.consumeDialog()
                }
            }
            else -> {}
        }
    }

    /**
     * Used both by the card menu and by the report result listener after login.
     */
    private fun navigateToAdReport(adId: Long) =
        this.findNavController()
            .navigate(
                ClusterListFragmentCDirections.actionClusterListToAdReport(
                    adId,
                )
            )

    /**
     * Passes the ad, its id and the pager's current page, so detail can open on the photo the user
     * was viewing.
     */
    private fun navigateToAdDetail(adDetailArgs: AdDetailArgs) = this.findNavController()
        .navigate(
            ClusterListFragmentCDirections.actionNavigateToAdDetail(
                adDetailArgs
            )
        )

    /**
     * Navigates by destination id with a plain bundle. The "from" key carries the calling action,
     * and authExplanationData is null unless a caller supplies it.
     */
    fun navigateToLogin(
        from: String, authExplanationData: AuthExplanationData? = null,
    ) {
        val args = Bundle().apply {
            putString("from", from)
            putParcelable("authExplanationData", authExplanationData)
        }
        findNavController().navigate(R.id.login, args)
    }
}
