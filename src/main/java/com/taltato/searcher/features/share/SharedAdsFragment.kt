/*
 * Shows the ads shared with the user as a Compose list hosted in a Fragment, with per-ad save and
 * unsave, a save-all bar, and navigation to ad detail, login and the saved-ads screen.
 * onCreateView asks the view model to fetch the shared ad ids from the navigation arguments, then
 * renders every state the view model emits. UI events call back into the view model, which owns
 * the shared state: the loading and error flags, pending dialog and toast events, and the ad
 * waiting to be saved. When a user who is not logged in saves, the fragment stores the pending
 * work on the view model and opens login. The fragment result listeners set up in onViewCreated
 * finish that work later.
 */
package com.taltato.searcher.features.share

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.AppBarDefaults
import androidx.compose.material.BottomAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Info
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.accompanist.pager.rememberPagerState
import com.taltato.searcher.R
import com.taltato.searcher.components.Dialog
import com.taltato.searcher.components.EmptyScreen
import com.taltato.searcher.components.Loader
import com.taltato.searcher.components.getColor
import com.taltato.searcher.components.adcard.PrimaryAdCard
import com.taltato.searcher.components.appbar.AppScaffold
import com.taltato.searcher.components.appbar.toolbar.Toolbar
import com.taltato.searcher.components.buttons.PrimaryButton
import com.taltato.searcher.components.legal.OpenLegalContent
import com.taltato.searcher.data.adData.AdModel
import com.taltato.searcher.features.adDetail.AdDetailArgs
import com.taltato.searcher.features.authentication.ui.view.AuthExplanationData
import com.taltato.searcher.features.more.RequestCodes
import com.taltato.searcher.remoteconfig.RemoteConstants
import com.taltato.searcher.settings.SettingsManager
import com.taltato.searcher.ui.AppComposeTheme
import com.taltato.searcher.util.ext.collectAsStateLifecycleAware
import de.palm.composestateevents.EventEffect
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Screen of shared ads; all list, dialog and bottom-bar state comes from the view model, so the
 * fragment keeps no UI state of its own.
 */
class SharedAdsFragment : Fragment() {

    /**
     * Supplies adIds.sharedAdIds, which are read each time the view is created.
     */
    val navArgs by navArgs<SharedAdsFragmentArgs>()
    /**
     * Koin provides this view model; it outlives the view, so pending saves stored on it survive
     * the trip to login and back.
     */
    val vm: SharedAdsViewModel by viewModel()

    override fun onStart() {
        super.onStart()
        // onStart runs on every return to this screen, such as back from detail or login, so the
        // screen view is logged each time.
        vm.gA4Tracking.logScreenView("shared_ad_list")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Complete the pending single-ad save once the result arrives
        setFragmentResultListener(RequestCodes.saveAdRequestCode) { _, _ ->
            Handler(Looper.getMainLooper()).postDelayed({
                // Nothing is saved when adToSave is null; adToSave is not cleared here after the
                // save.
                vm.adToSave?.let { vm.saveAd(adModel = it) }
            }, 300)
        }

        // Complete the pending save-all once the result arrives
        setFragmentResultListener(RequestCodes.saveAllAdsRequestCode) { _, _ ->
            Handler(Looper.getMainLooper()).postDelayed({
                // Unlike the Save all button, this call does not check the login state first.
                vm.saveAllAds()
            }, 300)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Runs on every view creation, including a return from the back stack, so the list is
        // fetched again each time.
        vm.fetchSharedAds(navArgs.adIds.sharedAdIds)

        return ComposeView(requireContext()).apply {
            setContent {
                // The whole content recomposes from the latest value of this state.
                val renderState = vm.stateStream.collectAsStateLifecycleAware()
                AppComposeTheme(false) {
                    AppScaffold(
                        topBar = {
                            Toolbar(
                                screenTitle = stringResource(R.string.shared_ads),
                                backImageVector = Icons.Default.Close,
                                actionImageVector = Icons.Default.Info,
                                onBackClick = { findNavController().navigateUp() },
                                onActionClick = { vm.showInfoDialog(true) }
                            )
                        },
                        content = { paddings ->
                            val viewState = renderState.value
                            if (viewState.ads.isEmpty() && !viewState.isLoading && viewState.errorEvent == null) {
                                EmptyScreen(
                                    modifier = Modifier.padding(
                                        top = paddings.calculateTopPadding(),
                                        bottom = paddings.calculateBottomPadding()
                                    ),
                                    imageResource = if (SettingsManager.isDarkMode()) R.drawable.ic_empty_sold_dark else R.drawable.ic_empty_sold,
                                    textResource = R.string.empty_shared_list
                                )
                            } else {
                                SharedAdsScreen(
                                    modifier = Modifier.padding(
                                        top = paddings.calculateTopPadding(),
                                        bottom = paddings.calculateBottomPadding()
                                    ),
                                    viewState = viewState
                                )
                            }
                        },
                        bottomBar = {
                            BottomAppBar(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(76.dp)
                                    .shadow(elevation = AppBarDefaults.BottomAppBarElevation),
                                backgroundColor = getColor(R.attr.primaryBackground),
                                elevation = 8.dp
                            ) {
                                Spacer(modifier = Modifier.width(12.dp))
                                // Both values come from the same list. With 5 ads of which 2 are
                                // saved, the button is enabled and labelled with 3. With none
                                // unsaved, including an empty list, it is disabled and shows the
                                // all-saved text.
                                val hasUnsavedAds = renderState.value.ads.any { !it.saved }
                                val unsavedItemsSize = renderState.value.ads.count { !it.saved }
                                PrimaryButton(
                                    enabled = hasUnsavedAds,
                                    text = if (hasUnsavedAds) {
                                        stringResource(
                                            R.string.save_all_x,
                                            unsavedItemsSize
                                        )
                                    } else {
                                        stringResource(R.string.all_saved)
                                    },
                                    weight = 0.7f,
                                    onClick = {
                                        if (vm.sessionManager.isLoggedIn()) {
                                            vm.saveAllAds()
                                        } else {
                                            navigateToLogin(from = "shared_ad_list_all")
                                        }
                                    }
                                )
                                Spacer(modifier = Modifier.width(8.dp))
                                // Done always stays enabled and leaves for the saved-ads list; the
                                // two buttons split the row 0.7 to 0.3.
                                PrimaryButton(
                                    enabled = true,
                                    text = stringResource(R.string.done),
                                    weight = 0.3f,
                                    onClick = { navigateToSavedAds() }
                                )
                                Spacer(modifier = Modifier.width(12.dp))
                            }
                        }
                    )
                }
            }
        }
    }

    /**
     * The loader and dialogs are drawn along with the list rather than replacing it, so they
     * overlay whatever ads are already shown.
     */
    @Composable
    fun SharedAdsScreen(modifier: Modifier = Modifier, viewState: SharedAdsViewState) {
        val ads = viewState.ads
        if (viewState.isLoading) Loader()
        if (viewState.showInfoDialog) {
            Dialog(
                title = stringResource(R.string.share_ads_info_title),
                subTitle = stringResource(R.string.share_ads_info_subtitle),
                onPositiveButtonClick = { vm.showInfoDialog(false) },
                onDismissRequest = { vm.showInfoDialog(false) }
            )
        }

        // Both confirming and dismissing the error leave the screen. A null errorMessage falls
        // back to the generic list-error text.
        if (viewState.errorEvent != null) {
            Dialog(
                title = stringResource(id = R.string.list_error_title),
                subTitle = viewState.errorEvent.errorMessage
                    ?: stringResource(id = R.string.list_error_subtitle),
                positiveButtonText = R.string.all_right,
                onPositiveButtonClick = { findNavController().navigateUp() },
                onDismissRequest = { findNavController().navigateUp() }
            )
        }

        if (viewState.dialogEvent != null) {
            // The legal credit content stays open while dialogEvent is non-null; closing it calls
            // consumeDialog.
            OpenLegalContent(model = RemoteConstants.legalCreditInfoAdCard(), { vm.consumeDialog() })
        }

        val context = LocalContext.current
        // The toast shows once per event, and onConsumeToastEvent marks the event handled so a
        // recomposition does not show it again.
        EventEffect(
            viewState.toastEvent,
            onConsumed = { vm.onConsumeToastEvent() }
        ) { message ->
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }

        // Items are keyed by ad id, so each card keeps its own remembered pager state when the
        // list changes; Compose requires these keys to be unique.
        LazyColumn(
            contentPadding = PaddingValues(vertical = 8.dp, horizontal = 0.dp),
            modifier = modifier.background(getColor(R.attr.secondaryBackground)),
            content = {
                items(ads.size, key = { ads[it].id }) { index -> AdItem(ads[index]) }
            }
        )
    }

    @Composable
    fun AdItem(ad: AdModel) {
        // Each card remembers its own photo page, starting at the first photo; the current page is
        // passed on to detail.
        val pagerState = rememberPagerState(initialPage = 0)
        PrimaryAdCard(
            ad = ad,
            photos = ad.mediumLargePhotos ?: arrayListOf(),
            pagerState = pagerState,
            onSaveClick = {
                when {
                    ad.saved -> vm.unSaveAd(adId = ad.id)
                    vm.sessionManager.isLoggedIn() -> vm.saveAd(ad)
                    else -> {
                        vm.adIdToSave = ad.id
                        vm.adToSave = ad
                        navigateToLogin(from = "save_ad")
                    }
                }
            },
            onCreditClick = { vm.onCreditClicked() }
        ) {
            // Taps on inactive ads do nothing; an active ad is marked seen before detail opens.
            if (!ad.inactive) {
                vm.setAdSeen(ad.id)
                navigateToAdDetail(
                    AdDetailArgs(
                        id = ad.id,
                        photoIndex = pagerState.currentPage,
                        adModel = ad
                    )
                )
            }
        }
    }

    /**
     * The destination must read its arguments under the key adDetailArgs.
     */
    fun navigateToAdDetail(adDetailArgs: AdDetailArgs) {
        findNavController().navigate(
            R.id.ad_detail, bundleOf(
                "adDetailArgs" to adDetailArgs
            )
        )
    }

    /**
     * authExplanationData defaults to null and is still placed in the bundle under its key; from
     * identifies which action led to login.
     */
    fun navigateToLogin(from: String, authExplanationData: AuthExplanationData? = null) {
        findNavController().navigate(
            R.id.login,
            bundleOf(
                "from" to from,
                "authExplanationData" to authExplanationData
            )
        )
    }

    /**
     * Opens the saved screen with tab set to 0.
     */
    private fun navigateToSavedAds() {
        findNavController().navigate(
            R.id.nav_saved,
            bundleOf(
                "tab" to 0
            )
        )
    }

}
