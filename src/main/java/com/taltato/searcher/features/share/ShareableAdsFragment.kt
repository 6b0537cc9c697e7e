/*
 * Shows the user's saved ads as a paged, selectable list in Compose and shares the chosen ones
 * through a deep link. Screen state comes from the view model's stateStream, and the view model
 * owns the per-ad selection flags through selectAd and selectAllAds. The composition keeps its own
 * selectedCounter, which sets the label and enabled state of the bottom-bar buttons and is the
 * count passed to loadShareContent. The view model returns the share result as a one-shot event,
 * and EventEffect hands it to shareDeepLink. Composing the last loaded item asks the view model
 * for the next page.
 */
package com.taltato.searcher.features.share

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.AppBarDefaults
import androidx.compose.material.BottomAppBar
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Info
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.taltato.searcher.R
import com.taltato.searcher.components.Dialog
import com.taltato.searcher.components.Loader
import com.taltato.searcher.components.adcard.ShareableAdCard
import com.taltato.searcher.components.appbar.AppScaffold
import com.taltato.searcher.components.appbar.toolbar.Toolbar
import com.taltato.searcher.components.buttons.PrimaryButton
import com.taltato.searcher.components.getColor
import com.taltato.searcher.data.adData.AdModel
import com.taltato.searcher.ui.AppComposeTheme
import com.taltato.searcher.util.ext.collectAsStateLifecycleAware
import com.taltato.searcher.util.ext.shareDeepLink
import de.palm.composestateevents.EventEffect
import org.koin.androidx.viewmodel.ext.android.viewModel

class ShareableAdsFragment : Fragment() {

    /**
     * Resolved lazily through Koin, and used by both the fragment callbacks and the composables
     * below.
     */
    val vm by viewModel<ShareableAdsViewModel>()

    override fun onStart() {
        super.onStart()
        // Runs on every onStart, so coming back to this fragment logs the screen view again.
        vm.gA4Tracking.logScreenView("share_saved_ad_list")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // The whole UI is a ComposeView built in code, so no layout inflation takes place.
        return ComposeView(requireContext()).apply {
            setContent {
                val viewState by vm.stateStream.collectAsStateLifecycleAware()
                val context = LocalContext.current
                // Starts at 0 whenever this composition is created, whatever isSelected flags the
                // loaded ads already carry. It changes only through the click handlers below.
                val selectedCounter = remember { mutableStateOf(0) }
                val ads = viewState.ads

                AppComposeTheme(false) {
                    AppScaffold(
                        topBar = {
                            Toolbar(
                                screenTitle = stringResource(id = R.string.share_ads),
                                backImageVector = Icons.Default.ArrowBack,
                                actionImageVector = Icons.Default.Info,
                                onBackClick = {
                                    findNavController().navigateUp()
                                },
                                onActionClick = {
                                    vm.showInfoDialog(true)
                                }
                            )
                        },
                        content = {
                            ShareableAdsScreen(
                                modifier = Modifier.padding(
                                    top = it.calculateTopPadding(),
                                    bottom = it.calculateBottomPadding()
                                ),
                                viewState = viewState,
                                selectedCounter = selectedCounter
                            )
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
                                // Select all appears only when 1 to 50 results were found. With
                                // totalFound 30 both buttons get weight 0.5. With 0 or 51 only the
                                // share button shows, at weight 1.
                                if (viewState.totalFound in 1..50) {
                                    // Compares against the loaded list size, not totalFound. After
                                    // one tap the counter equals ads.size and the button disables
                                    // itself.
                                    PrimaryButton(
                                        enabled = selectedCounter.value != ads.size,
                                        text = stringResource(id = R.string.select_all),
                                        forcedStyle = MaterialTheme.typography.h4,
                                        weight = .5f
                                    ) {
                                        // Sets the counter straight to the loaded count instead of
                                        // adding up single selections, then lets the view model
                                        // mark every ad.
                                        selectedCounter.value = ads.size
                                        vm.selectAllAds()
                                    }
                                    Spacer(modifier = Modifier.width(8.dp))
                                }
                                // Disabled while nothing is selected. The label is formatted with
                                // the current count.
                                PrimaryButton(
                                    enabled = selectedCounter.value != 0,
                                    text = stringResource(
                                        id = R.string.share_x_amount,
                                        selectedCounter.value
                                    ),
                                    forcedStyle = MaterialTheme.typography.h4,
                                    weight = if (viewState.totalFound in 1..50) .5f else 1f
                                ) {
                                    // Strings are read through the context because this click
                                    // lambda is not composable. The view model receives both the
                                    // selected count and the total found.
                                    vm.loadShareContent(
                                        title = context.resources.getString(R.string.social_meta_title),
                                        description = context.resources.getString(R.string.social_meta_desc),
                                        numberOfSharedAds = selectedCounter.value,
                                        numberOfListedAds = viewState.totalFound
                                    )
                                }
                                Spacer(modifier = Modifier.width(12.dp))
                            }

                        }
                    )
                }
            }
        }
    }

    @Composable
    fun ShareableAdsScreen(
        modifier: Modifier = Modifier,
        viewState: ShareAdsViewState,
        selectedCounter: MutableState<Int>,
    ) {

        val ads = viewState.ads
        // The loader is drawn on top of the list, not in place of it.
        if (viewState.isLoading) Loader()
        if (viewState.showInfoDialog) {
            Dialog(
                title = stringResource(id = R.string.share),
                subTitle = stringResource(id = R.string.max_50_share),
                onDismissRequest = { vm.showInfoDialog(false) },
                onPositiveButtonClick = { vm.showInfoDialog(false) },
            )
        }
        // Any way of closing the error dialog leaves the screen. A null errorMessage falls back to
        // the generic subtitle.
        viewState.errorEvent?.let {
            Dialog(
                title = stringResource(id = R.string.list_error_title),
                subTitle = it.errorMessage ?: stringResource(id = R.string.list_error_subtitle),
                positiveButtonText = R.string.all_right,
                onDismissRequest = { findNavController().navigateUp() },
                onPositiveButtonClick = { findNavController().navigateUp() },
            )
        }
        // The action runs once per share event, and onConsumed tells the view model to clear it,
        // so recomposition does not share a second time.
        EventEffect(
            event = viewState.shareDialogEvent,
            onConsumed = {
                vm.onConsumeShareDialogEvent()
            },
            action = {
                shareDeepLink(it)
            }
        )

        LazyColumn(
            modifier = modifier,
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp)
        ) {
            // Items are keyed by ad id, and Compose rejects duplicate keys in a lazy list. Ads
            // repeated across pages would therefore fail here.
            items(
                count = ads.size,
                key = {
                    ads[it].id
                }
            ) { index ->
                when {
                    // Composing the last item asks for more. With 20 ads loaded, index 19 triggers
                    // it unless the end is reached or a page is already loading. The call happens
                    // during composition and can repeat until isBottomLoading turns true.
                    index >= ads.size - 1 && !viewState.endReached && !viewState.isBottomLoading -> {
                        vm.onLoadNextData()
                    }
                }
                // Seeded from the model flag only when this item first enters composition under
                // its key.
                val checkedState = remember { mutableStateOf(ads[index].isSelected) }
                ShareableAdItem(ads[index], checkedState, selectedCounter)
            }

            if (viewState.isBottomLoading) {
                // Adds a footer row with the paging loader after the ads.
                item(content = ComposableSingletonsShareableAdsFragmentKt.bottomLoadingItem)
            }
        }
    }

    @Composable
    fun ShareableAdItem(
        ad: AdModel,
        checkedState: MutableState<Boolean>,
        selectedCounter: MutableState<Int>
    ) {
        val photoUrl = remember { mutableStateOf("") }
        // Uses the first medium-large photo, or an empty string when there is none.
        photoUrl.value =
            if (!ad.mediumLargePhotos.isNullOrEmpty()) ad.mediumLargePhotos!![0] else ""
        ShareableAdCard(ad, photoUrl.value) {
            onAdClick(ad, checkedState, selectedCounter)
        }
    }

    private fun onAdClick(
        ad: AdModel,
        checkedState: MutableState<Boolean>,
        selectedCounter: MutableState<Int>,
    ) {
        // True once the counter has reached 50.
        val ableToShare = selectedCounter.value == 50

        // The new state is the opposite of the ad model's flag, not of the previous checkedState.
        checkedState.value = !ad.isSelected
        // At 50 selected, any further selection only opens the info dialog. The view model is not
        // told and the counter stays at 50.
        if (ableToShare && checkedState.value) {
            vm.showInfoDialog(true)
        } else {
            // Otherwise the choice goes to the view model and the counter follows it. From 49,
            // selecting reaches 50 and the next selection is refused. Deselecting at 50 comes here
            // and drops to 49.
            vm.selectAd(ad, checkedState.value)
            if (checkedState.value) {
                selectedCounter.value = selectedCounter.value + 1
            } else {
                selectedCounter.value = selectedCounter.value - 1
            }
        }
    }

}
