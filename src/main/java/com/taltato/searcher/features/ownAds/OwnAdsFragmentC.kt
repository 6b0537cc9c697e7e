/*
 * Shows the signed-in user's own ads inside a Compose view hosted by a fragment, all driven by the
 * view model's `stateStream`. The fragment picks between an empty screen and `OwnAdsScreen`, which
 * draws the list, a loader, an error dialog or an action dialog from the same `OwnAdsViewState`.
 * Card actions call the view model, which sets `dialogEvent`; `ShowDialogByType` then renders the
 * matching dialog, and confirming calls `ownAdStatusChange` and then `consumeDialog`. Scrolling to
 * the end of the list requests the next page through `onLoadNextData`, and tapping a card opens
 * the ad detail screen at the photo currently shown.
 */
package com.taltato.searcher.features.ownAds

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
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
import com.taltato.searcher.components.dialog.OwnAdRemoveDialog
import com.taltato.searcher.components.dialog.OwnAdStatusDialog
import com.taltato.searcher.components.error.ErrorDialog
import com.taltato.searcher.components.legal.OpenLegalContent
import com.taltato.searcher.data.adData.AdModel
import com.taltato.searcher.features.adDetail.AdDetailArgs
import com.taltato.searcher.features.search.ui.ModifyOwnAdDialogEvent
import com.taltato.searcher.features.search.ui.RemoveOwnAdDialogEvent
import com.taltato.searcher.features.search.ui.DialogType
import com.taltato.searcher.remoteconfig.RemoteConstants
import com.taltato.searcher.settings.SettingsManager
import com.taltato.searcher.ui.AppComposeTheme
import com.taltato.searcher.util.ext.collectAsStateLifecycleAware
import de.palm.composestateevents.EventEffect
import kotlinx.coroutines.flow.distinctUntilChanged
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The fragment holds no state of its own: every screen decision is read from `vm.stateStream`, and
 * every user action is forwarded to `vm`.
 */
class OwnAdsFragmentC : Fragment() {

    /**
     * Koin supplies this view model through a lazy delegate, so it is created on first access and
     * is scoped to this fragment.
     */
    val vm: OwnAdsViewModel by viewModel()

    /**
     * The screen view is logged here rather than in `onCreateView`, so it is sent once per
     * fragment instance and not again each time the view is recreated, for example when returning
     * from the detail screen.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vm.gA4Tracking.logScreenView("my_listing")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A new `ComposeView` is built each time a view is needed; `viewState` is collected with
        // lifecycle awareness, so collection follows the view's lifecycle.
        return ComposeView(requireContext()).apply {
            setContent {
                val viewState by vm.stateStream.collectAsStateLifecycleAware()
                AppComposeTheme(false) {
                    AppScaffold(
                        topBar = {
                            Toolbar(
                                screenTitle = stringResource(id = R.string.own_ads),
                                backImageVector = Icons.AutoMirrored.Filled.ArrowBack,
                                actionImageVector = null,
                                onBackClick = {
                                    findNavController().navigateUp()
                                },
                                onActionClick = {})
                        },
                        content = { innerPadding ->
                            if (viewState.ads.isEmpty() && !viewState.isLoading && !viewState.isBottomLoading && viewState.errorEvent == null) {
                                // The empty screen appears only when there are no ads, neither
                                // loader is running and there is no error. Any other combination
                                // goes to `OwnAdsScreen`, so a loader or error dialog can still
                                // appear while the list is empty.
                                EmptyScreen(
                                    modifier = Modifier.padding(
                                        top = innerPadding.calculateTopPadding(),
                                        bottom = innerPadding.calculateBottomPadding()
                                    ),
                                    imageResource = if (SettingsManager.isDarkMode) R.drawable.ic_empty_own_ad else R.drawable.ic_empty_own_ad_dark,
                                    titleResource = R.string.own_ad_empty_title,
                                    textResource = R.string.own_ad_empty_desc
                                )
                            } else {
                                // Only the `LazyColumn` inside `OwnAdsScreen` uses this modifier;
                                // the loader and dialogs are placed without it.
                                OwnAdsScreen(
                                    modifier = Modifier
                                        .fillMaxHeight()
                                        .padding(
                                            top = innerPadding.calculateTopPadding(),
                                            bottom = innerPadding.calculateBottomPadding()
                                        ),
                                    viewState = viewState
                                )
                            }
                        },
                        {}
                    )
                }
            }
        }
    }

    /**
     * Draws the list and overlays for one `viewState`, and wires list scrolling to paging.
     */
    @Composable
    fun OwnAdsScreen(modifier: Modifier = Modifier, viewState: OwnAdsViewState) {
        // This list state is remembered across recompositions, so the scroll position and
        // `layoutInfo` survive each new `viewState`.
        val lazyState = rememberLazyListState()

        val ads = viewState.ads

        // Keyed on endReached, so this state is rebuilt whenever that flag changes. It is true when
        // the last item is on screen. Counts include the leading spacer and any bottom loader:
        // with 10 ads there are 11 items, and last index 10 gives 11 > 10 (true) while index 9
        // gives 10 > 10 (false).
        val loadMore = remember(viewState.endReached) {
            // `derivedStateOf` reads `layoutInfo`, so the value is recomputed on scroll. Readers
            // are only notified when the boolean result actually changes.
            derivedStateOf {
                val totalItemsCount = lazyState.layoutInfo.totalItemsCount
                // If nothing is visible the index defaults to 0, giving 1. Together with the
                // zero-count check, this keeps loading from firing before the list has been laid
                // out.
                val lastVisableItem =
                    (lazyState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0) + 1
                // When `ads` is empty no `LazyColumn` is attached to this state, so
                // `totalItemsCount` is 0 and no page load is requested.
                totalItemsCount != 0 &&
                        lastVisableItem > totalItemsCount - 1 &&
                        !viewState.endReached
            }
        }
        // Keyed on the `loadMore` object, so when `endReached` changes and a new state is
        // remembered, the collector restarts. `distinctUntilChanged` makes `onLoadNextData` fire
        // on each switch to true, and once on start if the value is already true.
        LaunchedEffect(loadMore) {
            snapshotFlow { loadMore.value }
                .distinctUntilChanged()
                .collect {
                    if (it) vm.onLoadNextData()
                }
        }

        // Only one overlay is composed at a time: loading outranks an error, and an error outranks
        // a pending dialog.
        if (viewState.isLoading) {
            Loader()
        } else if (viewState.errorEvent != null) {
            ErrorDialog(
                event = viewState.errorEvent,
                onDismissRequest = { vm.consumeError() },
                onPositiveButtonClick = { vm.consumeError() }
            )
        } else if (viewState.dialogEvent != null) {
            ShowDialogByType(viewState)
        }

        val context = LocalContext.current
        // The block runs when `toastEvent` is triggered, and `onConsumed` then clears it in the
        // view model.
        EventEffect(
            event = viewState.toastEvent,
            onConsumed = { vm.onConsumeToastEvent() }) {
            // Only display the toast event whenever it's not consumed
            Toast.makeText(
                context,
                it, Toast.LENGTH_SHORT
            ).show()
            // Activation success is recognised by comparing the message text with the same string
            // resource that the status dialog passes as `operationText` for "activate". In that
            // case the rating dialog is shown as well.
            if (it == getString(R.string.activating_successful)) {
                vm.ratingManager.showDialog(requireActivity())
            }
        }

        // The list is only composed when there are ads, which is why `loadMore` sees a zero item
        // count otherwise.
        if (ads.isNotEmpty()) {
            LazyColumn(
                modifier = modifier,
                state = lazyState,
                contentPadding = PaddingValues(vertical = 8.dp)
            ) {

                // This spacer is item index 0, so the item count is always one more than
                // `ads.size`, plus one more while the bottom loader is shown.
                item {
                    Spacer(modifier = Modifier.height(12.dp))
                }

                // Keying by `id` ties each card's remembered pager state to its ad when pages are
                // appended. Ids must be unique within `ads`.
                items(ads.size, key = { ads[it].id }) {
                    AdItem(ads[it])
                }

                // The bottom loader is an extra trailing item, so it also counts toward
                // `totalItemsCount` in `loadMore`.
                if (viewState.isBottomLoading) {
                    item { Loader(modifier = Modifier.padding(4.dp)) }
                }
            }
        }
    }

    /**
     * Dispatches on `dialogType`, then casts `dialogEvent` to the class matching that type. The
     * event's class and its `dialogType` must therefore agree.
     */
    @Composable
    private fun ShowDialogByType(state: OwnAdsViewState) {
        when (state.dialogEvent?.dialogType) {

            DialogType.REMOVE_OWN_AD -> {
                // Confirming requests a "delete" and then clears the dialog; dismissing only
                // clears it.
                val config = state.dialogEvent as RemoveOwnAdDialogEvent
                OwnAdRemoveDialog(
                    onDismissRequest = { vm.consumeDialog() },
                    onPositiveButtonClick = {
                        vm.ownAdStatusChange(
                            ad = config.ad,
                            action = "delete",
                            operationText = getString(R.string.deleting_successful)
                        )
                        vm.consumeDialog()
                    }
                )
            }

            // The action is the opposite of the ad's current state: an inactive ad is activated
            // and an active one is inactivated, each with its own success text.
            DialogType.MODIFY_OWN_AD_STATUS -> {
                val config = state.dialogEvent as ModifyOwnAdDialogEvent
                OwnAdStatusDialog(
                    inactive = config.ad.inactive,
                    onDismissRequest = { vm.consumeDialog() },
                    onPositiveButtonClick = {
                        val action: String
                        val text: String
                        if (config.ad.inactive) {
                            action = "activate"
                            text = getString(R.string.activating_successful)
                        } else {
                            action = "inactivate"
                            text = getString(R.string.inactivating_successful)
                        }

                        vm.ownAdStatusChange(
                            ad = config.ad,
                            action = action,
                            operationText = text
                        )
                        vm.consumeDialog()
                    }
                )
            }

            // The legal credit content comes from remote configuration and can only be dismissed.
            DialogType.LEGAL_CREDIT -> {
                OpenLegalContent(
                    model = RemoteConstants.legalCreditInfoAdCard(),
                    onDismissRequest = { vm.consumeDialog() })
            }

            else -> {} // no-op
        }
    }

    /**
     * Renders one own-ad card with a photo pager, a single report menu entry, and edit, delete,
     * status and credit callbacks forwarded to `vm`.
     */
    @Composable
    fun AdItem(ad: AdModel) {
        // A null photo list becomes an empty list, so the card always receives a non-null list.
        val pagerPhotos = ad.mediumLargePhotos ?: arrayListOf()
        // Each item remembers its own pager page, kept per ad by the list key.
        val pagerState = rememberPagerState(initialPage = 0)

        PrimaryAdCard(
            ad = ad,
            adCardType = AdCardType.OWN,
            photos = pagerPhotos,
            pagerState = pagerState,
            menuItems = arrayListOf(
                MenuModel(
                    menuType = MenuType.MENU_AD_REPORT,
                    menuTitle = stringResource(id = R.string.ad_reporting)
                )
            ),
            isEditEnabled = true,
            onDeleteOwnAdClick = {
                vm.ownAdRemoveClicked(ad)
            },
            onStatusOwnAdClick = {
                vm.ownAdStatusModificationClicked(ad)
            },
            onCreditClick = {
                vm.onCreditClicked()
            },
        ) {
            // The trailing lambda handles a card tap. `currentPage` is read at tap time, so the
            // detail screen opens on the photo the user was viewing.
            navigateToAdDetail(
                AdDetailArgs(
                    id = ad.id,
                    photoIndex = pagerState.currentPage,
                    adModel = ad
                )
            )
        }
    }

    /**
     * Builds the navigation action from the generated directions class for this fragment, carrying
     * the detail arguments.
     */
    private fun navigateToAdDetail(adDetailArgs: AdDetailArgs) {
        val action = OwnAdsFragmentCDirections.actionNavigateToAdDetail(adDetailArgs)
        findNavController().navigate(action)
    }

}
