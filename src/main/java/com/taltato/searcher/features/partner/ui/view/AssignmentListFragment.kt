/*
 * Shows a partner's assignment ads as a Compose list inside a Fragment, fed by
 * AssignmentListViewModel. onCreateView builds a ComposeView that collects vm.stateStream and
 * draws either an empty screen or the list, and onViewCreated then seeds the view model with bpId
 * and the first listing and property type from the navigation arguments. Toolbar chips, reaching
 * the end of the list, and pull-to-refresh all call back into the view model, which pushes new
 * state that recomposes the screen. Tapping a card marks it seen and opens the ad detail
 * destination, and back presses pop the back stack.
 */
package com.taltato.searcher.features.partner.ui.view

import com.taltato.searcher.features.partner.ui.view.singletons.`ComposableSingletons$AssignmentListFragmentKt`
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.accompanist.pager.rememberPagerState
import com.taltato.searcher.R
import com.taltato.searcher.components.EmptyScreen
import com.taltato.searcher.components.Loader
import com.taltato.searcher.components.MenuModel
import com.taltato.searcher.components.MenuType
import com.taltato.searcher.components.adcard.AdCardType
import com.taltato.searcher.components.adcard.PrimaryAdCard
import com.taltato.searcher.components.appbar.AppScaffold
import com.taltato.searcher.components.appbar.toolbar.AssignmentsToolbar
import com.taltato.searcher.data.adData.AdModel
import com.taltato.searcher.features.adDetail.AdDetailArgs
import com.taltato.searcher.features.partner.ui.viewmodel.AssignmentListViewModel
import com.taltato.searcher.features.partner.ui.viewmodel.AssignmentListViewState
import com.taltato.searcher.settings.SettingsManager
import com.taltato.searcher.ui.AppComposeTheme
import com.taltato.searcher.util.ext.collectAsStateLifecycleAware
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class AssignmentListFragment : Fragment() {

    /**
     * Resolved lazily through Koin's viewModel delegate, so it lives in the fragment's
     * ViewModelStore and is shared by every composable in this class.
     */
    val vm: AssignmentListViewModel by viewModel()
    /**
     * Safe Args supply bpId, the filter chip lists and the total shown in the toolbar.
     */
    val navArgs: AssignmentListFragmentArgs by navArgs()

    /**
     * Created enabled, so from registration on it takes every back press and pops one entry from
     * this fragment's nav controller.
     */
    private val onBackPressedCallback: OnBackPressedCallback =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                findNavController().popBackStack()
            }
        }

    override fun onStart() {
        super.onStart()
        // Runs on every onStart, so the screen is tracked again when the app returns from the
        // background or the user comes back from ad detail.
        vm.trackScreen()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each initial filter is the first key of the first map in its list, parsed to Int; a
        // first key of "2" passes 2. An empty list or map throws here, and so does a key that is
        // not numeric.
        vm.initAssignmentList(
            navArgs.bpId,
            navArgs.filter.listingTypes[0].keys.first().toInt(),
            navArgs.filter.propertyTypes[0].keys.first().toInt()
        )
        // Bound to viewLifecycleOwner, so the callback is removed when the view is destroyed and
        // added again if the view is recreated.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            onBackPressedCallback
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ComposeView(requireContext()).apply {
        setContent {
            // Collection follows the lifecycle, and each new state value recomposes everything
            // below.
            val state by vm.stateStream.collectAsStateLifecycleAware()

            AppComposeTheme(false) {
                AppScaffold(
                    topBar = {
                        AssignmentsToolbar(
                            screenTitle = stringResource(R.string.assignments),
                            totalNumber = navArgs.total,
                            backImageVector = Icons.Default.ArrowBack,
                            onBackClick = {
                                findNavController().popBackStack()
                            },
                            listingTypes = navArgs.filter.listingTypes,
                            propertyTypes = navArgs.filter.propertyTypes,
                            onListingTypeClick = { tag -> vm.updateFilterListingType(tag.toInt()) },
                            onPropertyTypeClick = { tag -> vm.updateFilterPropertyType(tag.toInt()) },
                        )
                    },
                    content = { paddingValues ->
                        if (state.ads.isEmpty() && !state.isLoading && !state.isBottomLoading && state.errorEvent == null) {
                            // Chosen only when there are no ads, neither kind of loading is
                            // running and there is no error event; with an error and no ads the
                            // list screen is shown instead. The image follows SettingsManager's
                            // dark-mode setting.
                            EmptyScreen(
                                modifier = Modifier.padding(
                                    top = paddingValues.calculateTopPadding(),
                                    bottom = paddingValues.calculateBottomPadding()
                                ),
                                imageResource = if (SettingsManager.isDarkMode()) R.drawable.ic_empty_sold_dark else R.drawable.ic_empty_sold,
                                titleResource = R.string.no_content,
                                textResource = R.string.no_assignments,
                            )
                        } else {
                            // Only the top and bottom scaffold padding is applied, so the cards
                            // can reach the horizontal edges.
                            AssignmentsListScreen(
                                modifier = Modifier.padding(
                                    top = paddingValues.calculateTopPadding(),
                                    bottom = paddingValues.calculateBottomPadding()
                                ),
                                viewState = state
                            )
                        }
                    },
                    {}
                )
            }
        }

    }

    /**
     * Draws the ads in a pull-to-refreshable lazy list and asks the view model for the next page
     * when the last item is composed. Pull-to-refresh uses its own local flag and does not rely on
     * viewState.isLoading.
     */
    @Composable
    fun AssignmentsListScreen(modifier: Modifier = Modifier, viewState: AssignmentListViewState) {
        val ads = viewState.ads

        // The loader is drawn alongside the list, not in place of it.
        if (viewState.isLoading)
            Loader()

        val coroutineScope = rememberCoroutineScope()
        var refreshing by remember { mutableStateOf(false) }
        // The refresh coroutine shows the indicator, calls vm.refreshList() and keeps the
        // indicator visible for 500 ms after that call returns before hiding it.
        val pullRefreshState = rememberPullRefreshState(refreshing, {
            coroutineScope.launch {
                refreshing = true
                vm.refreshList()
                delay(500)
                refreshing = false
            }
        })
        // The pullRefresh modifier on the outer Box catches drags from the list, and the indicator
        // is overlaid at its top centre.
        Box(Modifier.pullRefresh(pullRefreshState).fillMaxWidth()) {
            Column(
                modifier = modifier,
                horizontalAlignment = androidx.compose.ui.Alignment.CenterHorizontally
            ) {
                // weight(1f) makes the list take whatever height the column leaves.
                LazyColumn(
                    modifier = Modifier.weight(1f),
                    contentPadding = PaddingValues(horizontal = 0.dp, vertical = 8.dp)
                ) {
                    // With 20 ads, composing index 19 satisfies index >= 19, so onLoadNextData
                    // runs unless endReached is set or a bottom load is already running.
                    items(ads.size) { index ->
                        // Request the next page once the last item is composed
                        if (index >= ads.size - 1 && !viewState.endReached && !viewState.isBottomLoading) {
                            vm.onLoadNextData()
                        }
                        AdItem(
                            ads[index]
                        )
                    }
                    // While a page is loading, one extra footer item is added after the ads.
                    if (viewState.isBottomLoading) {
                        item(content = `ComposableSingletons$AssignmentListFragmentKt`.bottomLoadingItem)
                    }
                }
            }
            PullRefreshIndicator(
                refreshing,
                pullRefreshState,
                Modifier.align(androidx.compose.ui.Alignment.TopCenter)
            )
        }
    }

    /**
     * Renders one ad as an assignment card, or nothing at all when the ad is hidden.
     */
    @Composable
    fun AdItem(ad: AdModel) {
        // Photos fall back from mediumLargePhotos to photos and then to an empty list, so the card
        // always gets a non-null list.
        val photos = ad.mediumLargePhotos ?: ad.photos ?: arrayListOf()
        // The pager state is kept so that the photo the user is looking at can be forwarded when
        // the card is tapped.
        val pagerState = rememberPagerState()
        // A hidden ad still counts in the lazy list's item count but draws nothing.
        if (!ad.hidden) {
            // On tap the ad is marked seen first, then the detail screen opens on the photo
            // currently showing in the pager.
            PrimaryAdCard(
                ad = ad,
                adCardType = AdCardType.ASSIGNMENT,
                photos = photos,
                pagerState = pagerState,
                menuItems = arrayListOf(
                    MenuModel(MenuType.MENU_AD_REPORT, stringResource(id = R.string.ad_reporting)),
                    MenuModel(MenuType.MENU_HIDE, stringResource(id = R.string.hide))
                ),
                onClick = {
                    vm.setAdSeen(ad.id)
                    navigateToAdDetail(
                        AdDetailArgs(
                            ad.id,
                            photoIndex = pagerState.currentPage,
                        )
                    )
                }
            )
        }
    }

    /**
     * The args are passed as a Parcelable under the key "adDetailArgs" in a plain Bundle to the
     * R.id.ad_detail destination, not through generated directions.
     */
    fun navigateToAdDetail(adDetailArgs: AdDetailArgs) = with(findNavController()) {
        val bundle = Bundle().apply {
            putParcelable("adDetailArgs", adDetailArgs)
        }
        navigate(R.id.ad_detail, bundle)
    }
}
