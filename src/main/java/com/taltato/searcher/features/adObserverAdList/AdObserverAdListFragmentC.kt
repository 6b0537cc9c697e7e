package com.taltato.searcher.features.adObserverAdList

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.navArgs
import com.google.accompanist.pager.rememberPagerState
import com.taltato.searcher.R
import com.taltato.searcher.components.Loader
import com.taltato.searcher.components.MenuModel
import com.taltato.searcher.components.MenuType
import com.taltato.searcher.components.appbar.AppScaffold
import com.taltato.searcher.components.appbar.toolbar.Toolbar
import com.taltato.searcher.components.adcard.AdCardType
import com.taltato.searcher.components.adcard.PrimaryAdCard
import com.taltato.searcher.components.error.ErrorDialog
import com.taltato.searcher.components.getColor
import com.taltato.searcher.components.legal.OpenLegalContent
import com.taltato.searcher.data.adData.AdModel
import com.taltato.searcher.features.adDetail.AdDetailArgs
import com.taltato.searcher.features.adObserverAdList.viewmodel.AdObserverAdListViewModel
import com.taltato.searcher.features.adObserverAdList.viewmodel.AdObserverAdListViewState
import com.taltato.searcher.features.search.ui.DialogType
import com.taltato.searcher.remoteconfig.RemoteConstants
import com.taltato.searcher.ui.AppComposeTheme
import com.taltato.searcher.util.ext.collectAsStateLifecycleAware
import de.palm.composestateevents.EventEffect
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Shows the ads from an ad-observer push, split into new ads and price-changed ads. Tapping a card
 * opens its detail or, from the menu, the report screen.
 */
class AdObserverAdListFragmentC : Fragment() {
    val vm: AdObserverAdListViewModel by viewModel()
    private val navArgs: AdObserverAdListFragmentCArgs by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vm.gA4Tracking.logScreenView(
            "notifications_hifi_ad_list",
        )
        // The fetch is started in onCreate rather than onCreateView, so returning from the back
        // stack redraws the view without loading again.
        val pushObject = navArgs.adObserverPushObject
        vm.fetchAdObserverList(pushObject)
    }

    @Composable
    fun AdObserverAdListScreen(
        modifier: Modifier,
        viewState: AdObserverAdListViewState,
    ) {
        val listState = rememberLazyListState()
        val adList = viewState.ads

        // Only one overlay is shown at a time: loading wins over an error, and an error wins over
        // a dialog. The list below is still composed in every case.
        when {
            viewState.isLoading -> Loader()

            // Both buttons consume the error. Otherwise errorEvent stays set and the dialog comes
            // back on the next recomposition.
            viewState.errorEvent != null -> ErrorDialog(
                viewState.errorEvent,
                positiveResult = { vm.consumeError() },
                negativeResult = { vm.consumeError() },
            )

            viewState.dialogEvent != null -> ShowDialogByType(viewState)
        }

        val context = LocalContext.current

        // The toast event is consumed after it is shown, so a recomposition does not show it
        // again.
        EventEffect(
            event = viewState.toastEvent,
            onConsumed = { vm.onConsumeToastEvent() },
            handleEvent = { warningText ->
                Toast.makeText(context, warningText, Toast.LENGTH_SHORT).show()
            },
        )

        LazyColumn(
            modifier = modifier,
            state = listState,
            contentPadding =
                PaddingValues(
                    start = 0.dp,
                    end = 0.dp,
                    top = 8.dp,
                    bottom = 8.dp,
                ),
        ) {
            // Every ad falls into exactly one of the two sections, and each keeps the order it has
            // in ads. A section's header is added only if it has at least one ad. An empty list
            // shows neither header nor items.
            if (adList.any { it.isPriceChanged.not() }) {
                item {
                    Header(
                        modifier = Modifier.padding(start = 16.dp, top = 20.dp, bottom = 12.dp),
                        icon = painterResource(R.drawable.ic_new_ads),
                        title = stringResource(R.string.new_ads),
                    )
                }
                adList.forEach { ad ->
                    if (ad.isPriceChanged.not()) {
                        item {
                            AdItem(ad)
                        }
                    }
                }
            }

            if (adList.any { it.isPriceChanged }) {
                item {
                    Header(
                        modifier = Modifier.padding(start = 16.dp, top = 20.dp, bottom = 12.dp),
                        icon = painterResource(R.drawable.ic_price_change),
                        title = stringResource(R.string.price_changed_ads),
                    )
                }
                adList.forEach { ad ->
                    if (ad.isPriceChanged) {
                        item {
                            AdItem(ad)
                        }
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View =
        ComposeView(requireContext()).apply {
            setContent {
                val viewState by vm.stateStream.collectAsStateLifecycleAware()
                AppComposeTheme(false) {
                    AppScaffold(
                        topBar = {
                            Toolbar(
                                title = stringResource(R.string.nav_notifications),
                                leftIcon = Icons.AutoMirrored.Filled.ArrowBack,
                                rightIcon = null,
                                showLeftIcon = true,
                                onLeftClick = { findNavController().navigateUp() },
                                onRightClick = { },
                            )
                        },
                        bottomBar = {
                        },
                        content = {
                            AdObserverAdListScreen(
                                modifier =
                                    Modifier
                                        .fillMaxHeight()
                                        .padding(
                                            top = it.calculateTopPadding(),
                                            bottom = it.calculateBottomPadding(),
                                        ),
                                viewState = viewState,
                            )
                        },
                    )
                }
            }
        }

    @Composable
    private fun ShowDialogByType(state: AdObserverAdListViewState) {
        // Only the legal-credit dialog is drawn here. Dismissing it consumes the event so it stays
        // closed.
        when (state.dialogEvent?.dialogType) {
            DialogType.LEGAL_CREDIT ->
                OpenLegalContent(
                    dialogText = RemoteConstants.legalCreditInfoAdCard(),
                    onDismiss = {
                        vm.consumeDialog()
                    },
                )
        }
    }

    @Composable
    fun Header(
        modifier: Modifier,
        icon: Painter,
        title: String,
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = modifier,
        ) {
            Icon(
                painter = icon,
                contentDescription = "",
                modifier = Modifier.size(20.dp),
                tint = getColor(R.attr.brandColor),
            )
            Spacer(modifier = Modifier.width(6.dp))
            Text(
                text = title,
                color = getColor(R.attr.primaryTextNew),
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1,
                style = MaterialTheme.typography.h3,
            )
        }
    }

    @Composable
    fun AdItem(ad: AdModel) {
        // A null photo list becomes an empty one, so the card always gets a list.
        val images = ad.mediumLargePhotos ?: ArrayList()
        // The pager starts on the first photo. Its current page is passed on as selectedPosition
        // so the detail screen opens on the same photo.
        val pagerState = rememberPagerState(0)
        PrimaryAdCard(
            ad = ad,
            adCardType = AdCardType.LIST,
            photos = images,
            pagerState = pagerState,
            menuItems = arrayListOf(MenuModel(MenuType.MENU_AD_REPORT, stringResource(R.string.ad_reporting))),
            onMenuClicked = { menu ->
                if (menu.menuType == MenuType.MENU_AD_REPORT) {
                    navigateToAdReport(ad.id)
                }
            },
            showMenu = true,
            onSaveClick = { if (ad.saved) vm.unSaveAd(ad.id) else vm.saveAd(ad.id) },
            onCreditClick = { vm.onCreditClicked() },
            onClick = {
                if (ad.inactive) {
                    Toast.makeText(requireContext(), R.string.ad_is_inactive, Toast.LENGTH_SHORT).show()
                } else {
                    // The ad is marked seen before leaving the screen.
                    vm.setAdSeen(ad.id)
                    // The price data is looked up by ad id in the push's price-changed list. An ad
                    // that is not in that list, or a null list, gives null for all three price
                    // arguments.
                    val priceAdEntity = navArgs.adObserverPushObject.priceChangedAdIds?.find { it.adId == ad.id }
                    val args =
                        AdDetailArgs(
                            adId = ad.id,
                            priceChangedOldPrice = priceAdEntity?.oldPrice,
                            priceChangedNewPrice = priceAdEntity?.newPrice,
                            priceChangedUp = priceAdEntity?.decreased,
                            selectedPosition = pagerState.currentPage,
                            pushId = navArgs.adObserverPushObject.pushId,
                            ad = ad,
                        )
                    navigateToAdDetail(args)
                }
            },
        )
    }

    private fun navigateToAdDetail(adDetailArgs: AdDetailArgs) {
        val adDetailCAction = AdObserverAdListFragmentCDirections.actionNavigateToAdDetail(adDetailArgs)
        findNavController().navigate(adDetailCAction)
    }

    private fun navigateToAdReport(adId: Long) {
        findNavController().navigate(
            AdObserverAdListFragmentCDirections
                .actionAdObserverAdListToAdReport(adId),
        )
    }
}
