/*
 * Draws the top block of an ad detail screen: an optional energy-efficiency badge, a price row
 * with an optional change arrow and old price, the address, and, for ads the viewer does not own,
 * a kebab menu aligned to the right. The nullable decreased flag drives the price colour and the
 * arrow. Null keeps the default text colour and hides the arrow. A helper builds the menu entries
 * from the ad's hidden flag and the two list-origin flags, and menu clicks are passed straight to
 * the caller.
 */
package com.taltato.searcher.features.adDetail.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.taltato.searcher.R
import com.taltato.searcher.components.KebabDropdown
import com.taltato.searcher.components.MenuModel
import com.taltato.searcher.components.MenuType
import com.taltato.searcher.components.adcard.alphaByStatus
import com.taltato.searcher.components.getColor
import com.taltato.searcher.data.adData.AdModel
import com.taltato.searcher.settings.SettingsManager

/**
 * newPrice only replaces the displayed text when ad.price is non-null, and oldPrice is only shown
 * when decreased is non-null.
 */
@Composable
fun PrimaryDataSection(
    ad: AdModel,
    fromClusterList: Boolean,
    fromNotificationList: Boolean,
    decreased: Boolean? = null,
    oldPrice: String? = null,
    newPrice: String? = null,
    isOwnAd: Boolean,
    onMenuItemClick: (MenuModel) -> Unit,
) {
    Row(
        modifier = Modifier.padding(start = 16.dp, end = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            modifier = Modifier.padding(end = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Comparing with true treats a null isEnergyEfficient the same as false, so no badge
            // is drawn.
            if (ad.isEnergyEfficient == true) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Image(
                        modifier = Modifier.size(26.dp),
                        painter = painterResource(
                            id = if (SettingsManager.isDarkMode())
                                R.drawable.ic_energy_dark else R.drawable.ic_energy_light
                        ),
                        contentDescription = null
                    )
                    Spacer(Modifier.width(8.dp))
                    Text(
                        text = stringResource(id = R.string.energy_efficient),
                        style = MaterialTheme.typography.h4,
                        color = colorResource(id = R.color.like_green)
                    )
                }
                Spacer(Modifier.height(12.dp))
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                // When ad.price is null the whole price text is skipped, even if newPrice was
                // supplied.
                ad.price?.let {
                    // For example, decreased = true gives like_green, false gives dislike_red, and
                    // null falls through the Elvis operator to the primaryTextColor theme
                    // attribute.
                    val priceTextColor: Color = decreased?.let {
                        if (decreased) colorResource(id = R.color.like_green) else colorResource(id = R.color.dislike_red)
                    } ?: getColor(R.attr.primaryTextColor)
                    // Fading follows ad.alphaByStatus(), and long prices are cut to two lines with
                    // an ellipsis.
                    Text(
                        modifier = Modifier.alpha(ad.alphaByStatus()),
                        style = MaterialTheme.typography.h1,
                        text = newPrice ?: it,
                        color = priceTextColor,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2
                    )
                }
                // The arrow and old price depend only on decreased, so they can still appear when
                // ad.price is null.
                decreased?.let {
                    Spacer(Modifier.width(12.dp))
                    Image(
                        painter = painterResource(
                            id = if (decreased) R.drawable.ic_arrow_down_green else R.drawable.ic_arrow_up_red
                        ), contentDescription = null
                    )
                    Spacer(Modifier.width(4.dp))
                    // The text is the label resource, a single space, then oldPrice as given, with
                    // no formatting applied here.
                    oldPrice?.let {
                        Text(
                            text = stringResource(id = R.string.ad_detail_old_price) + " " + oldPrice,
                            style = MaterialTheme.typography.subtitle2,
                            color = getColor(R.attr.secondaryTextNew),
                        )
                    }
                }
            }
            // The width is capped at 260dp so a long address wraps within that bound beside the
            // menu.
            ad.addressTitle?.let {
                Text(
                    text = it,
                    modifier = Modifier
                        .padding(top = 4.dp)
                        .alpha(ad.alphaByStatus())
                        .widthIn(max = 260.dp),
                    color = getColor(R.attr.primaryTextColor),
                    style = MaterialTheme.typography.subtitle1,
                )
            }
        }
        // The weighted spacer takes the leftover row width, which pushes the kebab menu to the
        // end; own ads get no menu at all.
        if (isOwnAd.not()) {
            Spacer(Modifier.weight(1f))
            KebabDropdown(
                menuItems = getDropDownMenuBasedOnHideState(
                    model = ad,
                    fromClusterList,
                    fromNotificationList
                ),
                onMenuItemClicked = onMenuItemClick
            )
        }
    }
}

/**
 * This is composable because stringResource needs composition, and it builds a new list on every
 * call. Report is present in every branch, while hide or show is added only when neither list flag
 * is set. Example: hidden = false with both flags false gives [report, hide], and hidden = true
 * with fromClusterList = true gives [report].
 */
@Composable
private fun getDropDownMenuBasedOnHideState(
    model: AdModel,
    fromClusterList: Boolean,
    fromNotificationList: Boolean,
): ArrayList<MenuModel> {
    return if (model.hidden.not()) { // Ad is visible: the menu may offer hiding it
        if (fromClusterList.not() && fromNotificationList.not()) {
            arrayListOf(
                MenuModel(MenuType.MENU_AD_REPORT, stringResource(R.string.ad_reporting)),
                MenuModel(MenuType.MENU_HIDE, stringResource(R.string.hide))
            )
        } else { // If we're coming from cluster/notification list, we should not add hide/show option
            arrayListOf(
                MenuModel(MenuType.MENU_AD_REPORT, stringResource(R.string.ad_reporting))
            )
        }
    } else {// show option should be added only if we are not coming from list
        if (fromClusterList.not() && fromNotificationList.not()) {
            arrayListOf(
                MenuModel(MenuType.MENU_AD_REPORT, stringResource(R.string.ad_reporting)),
                MenuModel(MenuType.MENU_SHOW, stringResource(R.string.show))
            )
        } else { // If we're coming from cluster/notification list, we should not add hide/show option
            arrayListOf(
                MenuModel(MenuType.MENU_AD_REPORT, stringResource(R.string.ad_reporting))
            )
        }
    }
}
