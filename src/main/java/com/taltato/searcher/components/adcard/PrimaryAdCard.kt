/*
 * Builds the main ad card: a swipeable photo pager with overlay tags, a row of price, type and
 * action buttons, then the address, details and optional links. Which action buttons appear is
 * decided in CardActions from adCardType, isEditEnabled and which callbacks are non-null. Smaller
 * private composables draw the icon buttons and the photo tags. The pager state comes from the
 * caller, so the current page survives outside the card, and the tap handler and seen effect are
 * both keyed on it. The icon family for saving depends on a remote-config flag, and the
 * placeholder image depends on dark mode.
 */
package com.taltato.searcher.components.adcard

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import com.smarttoolfactory.indicator.PagerIndicator
import com.taltato.searcher.R
import com.taltato.searcher.components.Comment
import com.taltato.searcher.components.KebabDropdown
import com.taltato.searcher.components.MenuModel
import com.taltato.searcher.components.PropertyTypeTag
import com.taltato.searcher.components.getColor
import com.taltato.searcher.data.adData.AdModel
import com.taltato.searcher.remoteconfig.RemoteConstants
import com.taltato.searcher.settings.SettingsManager

/**
 * Inactive ads are drawn at half opacity; their status tags stay fully visible.
 */
fun AdModel.alphaByStatus(): Float = if (inactive) 0.5f else 1f

/**
 * The ad card of the lists. The photo pager, price, address and details are common; the actions
 * depend on adCardType: OWN shows delete and status buttons (when isEditEnabled), HIDDEN an unhide
 * button, SAVED the comment and the outdated-data warning, the others the save toggle. A callback
 * left null hides its control. Swiping the photos counts as seeing the ad (onSeen).
 */
@OptIn(ExperimentalPagerApi::class, ExperimentalMaterialApi::class)
@Composable
fun PrimaryAdCard(
    ad: AdModel,
    adCardType: AdCardType = AdCardType.LIST,
    photos: List<String>,
    pagerState: PagerState,
    menuItems: ArrayList<MenuModel>? = null,
    onMenuClicked: ((MenuModel) -> Unit)? = null,
    showMenu: Boolean = true,
    showImageTitleIfPossible: Boolean = false,
    isEditEnabled: Boolean = false,
    onSeen: (() -> Unit)? = null,
    onSaveClick: (() -> Unit)? = null,
    onCreditClick: (() -> Unit)? = null,
    onClusterClicked: (() -> Unit)? = null,
    onUnhideClick: (() -> Unit)? = null,
    onDeleteOwnAdClick: (() -> Unit)? = null,
    onStatusOwnAdClick: (() -> Unit)? = null,
    onCommentClicked: (() -> Unit)? = null,
    onFreshDataWarningClicked: (() -> Unit)? = null,
    onClick: () -> Unit = {}
) {
    // The placeholder is picked from dark mode each time the card composes. A mode change
    // therefore swaps it on the next recomposition.
    val placeholder = if (SettingsManager.isDarkMode()) R.drawable.placeholder_img_dark else R.drawable.placeholder_img
    // The pager content is rebuilt only when the photo list or the chosen placeholder changes, not
    // on every recomposition.
    val pagerImage = remember(photos, placeholder) { HorizontalPagerImage(photos, placeholder) }
    val coroutineScope = rememberCoroutineScope()
    // Taps on indicator dots go through this handler. It is tied to this pager state and to the
    // card's coroutine scope, which ends when the card leaves the composition.
    val pageTapHandler = remember(pagerState) { PageTapHandler(coroutineScope, pagerState) }

    // The first page is where every card starts, so only a swipe away from it marks the ad seen.
    LaunchedEffect(pagerState.currentPage) {
        // The effect restarts on every page change. Swiping 0→1→2 calls onSeen twice, while going
        // back to page 0 does not call it.
        if (pagerState.currentPage > 0) onSeen?.invoke()
    }

    // The whole card surface calls onClick. The inner buttons and clickable texts take their own
    // taps first.
    Card(
        onClick = onClick,
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .fillMaxWidth()
            .wrapContentHeight(),
        shape = RoundedCornerShape(16.dp),
        backgroundColor = getColor(R.attr.primaryBackground),
        border = BorderStroke(0.5.dp, getColor(R.attr.lineColor)),
        elevation = 1.dp
    ) {
        Column {
            // This box stacks the pager, the indicator, one tag and the energy button on the same
            // 250dp area.
            Box(modifier = Modifier.fillMaxWidth().height(250.dp)) {
                // An ad with no photos still gets one page, so the area is never empty. Only the
                // pager is dimmed, not the overlays.
                HorizontalPager(
                    count = if (photos.isNotEmpty()) photos.size else 1,
                    modifier = Modifier.fillMaxWidth().height(250.dp).alpha(ad.alphaByStatus()),
                    state = pagerState
                ) { page -> pagerImage(this, page) }

                // With a single photo there is nothing to page through, so no dots are shown.
                if (photos.size > 1) {
                    PagerIndicator(
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .padding(bottom = 16.dp)
                            .background(getColor(R.attr.primaryBackground).copy(alpha = 0.6f), RoundedCornerShape(16.dp))
                            .padding(horizontal = 12.dp, vertical = 4.dp),
                        pagerState = pagerState,
                        shape = CircleShape,
                        indicatorSize = 8.dp,
                        selectedIndicatorColor = Color.White,
                        indicatorColor = Color.Gray,
                        onClick = { page -> pageTapHandler(page) }
                    )
                }

                when {
                    // The branches are checked in order and at most one tag shows. Inactive beats
                    // seen, and seen beats the custom label.
                    ad.inactive -> ImageTag(stringResource(R.string.ad_inactive_tag), Modifier.align(Alignment.TopStart))
                    ad.seen -> ImageTag(stringResource(R.string.seen), Modifier.align(Alignment.TopStart))
                    showImageTitleIfPossible && !ad.label.isNullOrEmpty() ->
                        ImageTag(ad.label, Modifier.align(Alignment.TopStart))
                }

                // isEnergyEfficient is nullable, so null is treated the same as false.
                if (ad.isEnergyEfficient == true) {
                    Box(modifier = Modifier.align(Alignment.BottomEnd).padding(8.dp)) {
                        ComposableSingletonsPrimaryAdCardKt.energyInfoButton()
                    }
                }
            }

            Row(
                modifier = Modifier.padding(start = 16.dp, top = 12.dp, end = 4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The price and the spacer share the leftover width by weight. A long price is
                // ellipsized instead of pushing the action buttons out of the row.
                Text(
                    text = ad.price ?: "",
                    modifier = Modifier.weight(1f, fill = false),
                    color = getColor(R.attr.primaryTextColor),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.h3
                )
                PropertyTypeTag(ad.propertyTypeFormatted ?: "")
                Spacer(modifier = Modifier.weight(1f))
                // Both conditions must hold: the ad is credited and a handler was given.
                if (ad.isCredited && onCreditClick != null) CreditButtonContent(onCreditClick)()
                CardActions(ad, adCardType, isEditEnabled, onSaveClick, onUnhideClick, onDeleteOwnAdClick, onStatusOwnAdClick)
                // The menu needs showMenu and at least one item. onMenuClicked may still be null.
                if (showMenu && !menuItems.isNullOrEmpty()) KebabDropdown(menuItems, onMenuClicked)
            }

            Text(
                text = ad.addressTitle ?: "",
                modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 4.dp),
                color = getColor(R.attr.primaryTextColor),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.subtitle2
            )

            // Null parts are dropped first, then blank strings. For example, area "85", rooms "3
            // rooms" and no extra info give "<area text> · 3 rooms".
            val details = listOfNotNull(
                ad.areaSize?.let { stringResource(R.string.area_size_x, it) },
                ad.roomCount,
                ad.formattedExtraInfo
            ).filter { it.isNotBlank() }
            // If every part is missing or blank, the whole secondary line is left out rather than
            // shown empty.
            if (details.isNotEmpty()) {
                Text(
                    text = details.joinToString(" · "),
                    modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 4.dp),
                    color = getColor(R.attr.secondaryTextColor),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.subtitle2
                )
            }

            // The cluster link shows only for more than one grouped ad and only when someone
            // handles the tap.
            if (ad.clusterCount > 1 && onClusterClicked != null) {
                Text(
                    text = stringResource(R.string.cluster_count, ad.clusterCount),
                    modifier = Modifier
                        .padding(start = 16.dp, end = 16.dp, top = 8.dp)
                        .clickable { onClusterClicked() },
                    color = getColor(R.attr.brandColor),
                    style = MaterialTheme.typography.button
                )
            }

            // The outdated warning appears only on SAVED cards and needs the ad flag and a
            // handler.
            if (adCardType == AdCardType.SAVED && ad.isOutdated && onFreshDataWarningClicked != null) {
                Text(
                    text = stringResource(R.string.ad_outdated),
                    modifier = Modifier
                        .padding(start = 16.dp, end = 16.dp, top = 8.dp)
                        .clickable { onFreshDataWarningClicked() },
                    color = getColor(R.attr.brandColor),
                    style = MaterialTheme.typography.subtitle2
                )
            }

            Spacer(modifier = Modifier.height(16.dp))

            // A missing comment shows the add-notes prompt instead. The box is clickable only when
            // onCommentClicked is set.
            if (adCardType == AdCardType.SAVED) {
                Box(modifier = Modifier.clickable(enabled = onCommentClicked != null) { onCommentClicked?.invoke() }) {
                    Comment(ad.comment ?: stringResource(R.string.add_notes))
                }
            }
        }
    }
}

/**
 * Picks the trailing icon buttons by card type. OWN with editing off shows nothing. The status and
 * delete buttons each appear only with their callback. HIDDEN shows the unhide eye. Every other
 * type shows the save toggle.
 */
@Composable
private fun CardActions(
    ad: AdModel,
    adCardType: AdCardType,
    isEditEnabled: Boolean,
    onSaveClick: (() -> Unit)?,
    onUnhideClick: (() -> Unit)?,
    onDeleteOwnAdClick: (() -> Unit)?,
    onStatusOwnAdClick: (() -> Unit)?
) {
    when (adCardType) {
        AdCardType.OWN -> if (isEditEnabled) {
            onStatusOwnAdClick?.let {
                // The icon offers the opposite of the current state: an inactive ad shows the
                // activate icon.
                CardIconButton(if (ad.inactive) R.drawable.ic_activate else R.drawable.ic_inactivate, getColor(R.attr.primaryTextColor), it)
            }
            onDeleteOwnAdClick?.let { CardIconButton(R.drawable.ic_trash_can, getColor(R.attr.primaryTextColor), it) }
        }
        AdCardType.HIDDEN -> onUnhideClick?.let { CardIconButton(R.drawable.ic_eye, getColor(R.attr.primaryTextColor), it) }
        else -> onSaveClick?.let {
            // The remote flag chooses hearts or stars. Saved ads get the filled shape and the
            // brand tint.
            val icon = if (RemoteConstants.needHeartIcon()) {
                if (ad.saved) R.drawable.ic_heart else R.drawable.ic_heart_outline
            } else {
                if (ad.saved) R.drawable.ic_star else R.drawable.ic_star_outline
            }
            CardIconButton(icon, getColor(if (ad.saved) R.attr.brandColor else R.attr.primaryTextColor), it)
        }
    }
}

/**
 * A standard icon button with a 24dp tinted icon and no content description.
 */
@Composable
private fun CardIconButton(icon: Int, tint: Color, onClick: () -> Unit) {
    IconButton(onClick = onClick) {
        Icon(painterResource(icon), contentDescription = null, modifier = Modifier.size(24.dp), tint = tint)
    }
}

@Composable
private fun ImageTag(text: String, modifier: Modifier) {
    // The first padding offsets the pill 16dp from the photo's top-left corner. The background
    // then draws the 75% translucent rounded pill, and the inner padding sizes it around the text.
    Text(
        text = text,
        modifier = modifier
            .padding(top = 16.dp, start = 16.dp)
            .background(getColor(R.attr.primaryBackground).copy(alpha = 0.75f), RoundedCornerShape(32.dp))
            .padding(horizontal = 16.dp, vertical = 8.dp),
        color = getColor(R.attr.primaryTextColor),
        style = MaterialTheme.typography.h4
    )
}
