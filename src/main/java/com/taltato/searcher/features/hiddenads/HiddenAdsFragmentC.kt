/*
 * Shows the user's hidden ads as a Compose list hosted in a Fragment, with every screen decision
 * driven by the HiddenAdsViewModel state stream. onCreateView collects that state and shows either
 * an empty screen or HiddenAdsScreen. HiddenAdsScreen requests further pages, shows the loader,
 * error or dialog overlays, handles pull to refresh and toasts, and renders each ad through
 * AdItem. Card callbacks either call view model actions (unhide, credit, consume error or dialog)
 * or navigate to the ad detail or cluster list through the nav controller.
 */
package com.taltato.searcher.features.hiddenads

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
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
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.google.accompanist.pager.rememberPagerState
import com.taltato.searcher.R
import com.taltato.searcher.components.EmptyScreen
import com.taltato.searcher.components.Loader
import com.taltato.searcher.components.MenuModel
import com.taltato.searcher.components.MenuType
import com.taltato.searcher.components.adcard.AdCardType
import com.taltato.searcher.components.adcard.PrimaryAdCard
import com.taltato.searcher.components.appbar.AppScaffold
import com.taltato.searcher.components.appbar.toolbar.Toolbar
import com.taltato.searcher.components.error.ErrorDialog
import com.taltato.searcher.components.legal.OpenLegalContent
import com.taltato.searcher.data.adData.AdModel
import com.taltato.searcher.features.adDetail.AdDetailArgs
import com.taltato.searcher.features.clusterList.service.dto.ClusterData
import com.taltato.searcher.features.search.ui.DialogType
import com.taltato.searcher.remoteconfig.RemoteConstants
import com.taltato.searcher.settings.SettingsManager
import com.taltato.searcher.ui.AppComposeTheme
import com.taltato.searcher.util.NavigationUtils
import com.taltato.searcher.util.ext.collectAsStateLifecycleAware
import de.palm.composestateevents.EventEffect
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class HiddenAdsFragmentC : Fragment() {

    /**
     * One Koin-provided view model scoped to this fragment; every composable below reads from it
     * and sends its actions to it.
     */
    val vm by viewModel<HiddenAdsViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The screen view is logged in onCreate rather than inside setContent, so recompositions
        // never log it again.
        vm.gA4Tracking.logScreenView("hidden_ad_list")
    }
    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                // Each new state from vm.stateStream replaces viewState and recomposes everything
                // below it.
                val viewState by vm.stateStream.collectAsStateLifecycleAware()

                AppComposeTheme(false) {
                    AppScaffold(
                        {
                            Toolbar(
                                screenTitle = stringResource(id = R.string.hidden_ads),
                                backImageVector = Icons.AutoMirrored.Filled.ArrowBack,
                                actionImageVector = null,
                                onBackClick = {
                                    findNavController().navigateUp()
                                },
                                onActionClick = { }
                            )
                        },
                        { scaffoldPaddings ->
                            if (viewState.ads.isEmpty() &&
                                !viewState.isLoading &&
                                !viewState.isBottomLoading &&
                                viewState.errorEvent == null
                            ) {
                                // The empty screen is chosen only when there are no ads, nothing
                                // is loading and no error is pending. For example, an empty list
                                // during the first load goes to HiddenAdsScreen, which shows the
                                // Loader instead.
                                EmptyScreen(
                                    modifier = Modifier.padding(
                                        top = scaffoldPaddings.calculateTopPadding(),
                                        bottom = scaffoldPaddings.calculateBottomPadding()
                                    ),
                                    imageResource = if (SettingsManager.isDarkMode()) R.drawable.ic_hidden_ads_empty_dark else R.drawable.ic_hidden_ads_empty_light,
                                    titleResource = R.string.hidden_ads_empty_title,
                                    textResource = R.string.hidden_ads_empty_description
                                )
                            } else {
                                // The scaffold's top and bottom paddings keep the list clear of
                                // the toolbar and bottom area.
                                HiddenAdsScreen(
                                    modifier = Modifier.fillMaxHeight().padding(
                                        top = scaffoldPaddings.calculateTopPadding(),
                                        bottom = scaffoldPaddings.calculateBottomPadding()
                                    ),
                                    viewState = viewState
                                )
                            }
                        },
                        { }
                    )
                }
            }
        }
    }

    @Composable
    fun HiddenAdsScreen(
        modifier: Modifier = Modifier,
        viewState: HiddenAdsViewState,
    ) {
        val lazyListState = rememberLazyListState()
        val adsList = viewState.ads
        // rememberUpdatedState lets the derivedStateOf below, which is created only once, read the
        // latest endReached rather than the value from the first composition.
        val endReached by rememberUpdatedState(viewState.endReached)

        // True when the last item is visible, no more pages exist and the list is not empty. With
        // 20 items, the last visible index 19 gives 20 > 19, which is true, while index 18 gives
        // 19 > 19, which is false. When totalItemsCount is 0, the result is always false.
        val loadMore = remember {
            derivedStateOf {
                val totalItemCount = lazyListState.layoutInfo.totalItemsCount
                val lastVisibleItemIndex = (lazyListState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0) + 1
                totalItemCount != 0 && lastVisibleItemIndex > (totalItemCount - 1) && !endReached
            }
        }

        // Listen for pagination load requests.
        LaunchedEffect(loadMore) {
            // distinctUntilChanged makes onLoadNextData fire only when loadMore turns from false
            // to true, not on every scroll frame spent at the bottom. Once the new page grows the
            // item count, loadMore turns false again and can trigger the next page.
            snapshotFlow { loadMore.value }
                .distinctUntilChanged()
                .collect {
                    if (it) vm.onLoadNextData()
                }
        }

        // Only one overlay is shown at a time, in this order: loader, then error, then dialog. The
        // list below is still composed underneath it.
        if (viewState.isLoading) {
            Loader()
        } else if (viewState.errorEvent != null) {
            ErrorDialog(
                viewState.errorEvent,
                onDismissRequest = { vm.consumeError() },
                onPositiveButtonClick = { vm.consumeError() }
            )
        } else if (viewState.dialogEvent != null) {
            ShowDialogByType(viewState)
        }

        // Pull to refresh related.
        val coroutineScope = rememberCoroutineScope()
        // Refreshing is local UI state, not view model state. The indicator stays on from the pull
        // until vm.refreshList() returns, then for another 500 ms.
        val refreshing = remember { mutableStateOf(false) }
        val pullRefreshState = rememberPullRefreshState(
            refreshing.value,
            onRefresh = {
                coroutineScope.launch {
                    refreshing.value = true
                    vm.refreshList()
                    delay(500)
                    refreshing.value = false
                }
            }
        )

        Box(Modifier.pullRefresh(pullRefreshState).fillMaxWidth()) {
            val context = LocalContext.current
            // EventEffect shows each toast event once and then calls onConsumeToastEvent, so
            // recompositions do not repeat the toast.
            EventEffect(
                event = viewState.toastEvent,
                onConsumed = vm::onConsumeToastEvent,
                action = { Toast.makeText(context, it, Toast.LENGTH_SHORT).show() }
            )

            // The LazyColumn exists only while there are ads. With an empty list, totalItemsCount
            // stays 0, so loadMore never triggers.
            if (adsList.isNotEmpty()) {
                LazyColumn(
                    modifier = modifier,
                    state = lazyListState,
                    contentPadding = PaddingValues(vertical = 8.dp)
                ) {
                    // Keying items by ad id keeps per-item remembered state, such as the pager
                    // page, attached to the same ad when the list changes. Compose requires these
                    // keys to be unique.
                    items(
                        count = adsList.size,
                        key = { index -> adsList[index].id }
                    ) { AdItem(ad = adsList[it]) }

                    // The bottom loader is one extra lazy item, so it also counts in
                    // totalItemsCount while it is shown.
                    if (viewState.isBottomLoading) item {
                        Box(
                            modifier = Modifier.fillMaxWidth().padding(vertical = 24.dp),
                            contentAlignment = Alignment.Center
                        ) { Loader() }
                    }
                }
            }

            // The indicator is drawn last so it sits above the list inside the Box.
            PullRefreshIndicator(
                refreshing.value,
                pullRefreshState,
                Modifier.align(Alignment.TopCenter) // You should change if you dont want the indicator in top
            )
        }
    }

    @Composable
    private fun ShowDialogByType(viewState: HiddenAdsViewState) {
        // Only LEGAL_CREDIT opens content, and its close callback clears the dialog through
        // consumeDialog. Any other dialog type renders nothing here.
        when(viewState.dialogEvent?.dialogType) {
            DialogType.LEGAL_CREDIT -> OpenLegalContent(RemoteConstants.legalCreditInfoAdCard()) {
                vm.consumeDialog()
            }
            else -> { }
        }
    }

    @Composable
    fun AdItem(
        ad: AdModel
    ) {
        // When an ad has no photos (null), an empty list is passed to the card.
        val mediumLargePhotos = ad.mediumLargePhotos ?: arrayListOf()
        val pagerState = rememberPagerState()

        // Only ads flagged hidden are drawn. Any other ad still takes a lazy item slot but renders
        // no content.
        if (ad.hidden) {
            // The menu holds only the report entry. A cluster click passes the ad id, its address
            // title (empty when null) and its hidden flag. A card click passes the pager's current
            // page, so the detail opens on the same photo.
            PrimaryAdCard(
                ad = ad,
                adCardType = AdCardType.HIDDEN,
                photos = mediumLargePhotos,
                pagerState = pagerState,
                menuItems = arrayListOf(MenuModel(MenuType.MENU_AD_REPORT, stringResource(R.string.ad_reporting))),
                onClusterClicked = { navigateToClusterList(ClusterData(ad.id, ad.addressTitle ?: "", ad.hidden)) },
                onUnhideClick = { vm.unHideAd(ad.id)},
                onCreditClick = { vm.onCreditClicked() },
                onClick = { navigateToAdDetail(AdDetailArgs(ad.id, photoIndex = pagerState.currentPage, adModel = ad)) }
            )
        }
    }

    private fun navigateToAdDetail(adDetailArgs: AdDetailArgs) {
        // The action comes from the Safe Args directions class generated for this fragment's
        // navigation graph entry.
        val action = HiddenAdsFragmentCDirections.actionNavigateToAdDetail(adDetailArgs)
        findNavController().navigate(action)
    }

    private fun navigateToClusterList(clusterData: ClusterData) {
        val action = HiddenAdsFragmentCDirections.actionNavigateToClusterList(clusterData)
        // The nav options from NavigationUtils pop back to the hidden_ads destination without
        // removing it, so returning from the cluster list lands on this screen.
        findNavController().navigate(action, NavigationUtils.popUpToWithSlideAnimation(R.id.hidden_ads, inclusive = false))
    }
}
