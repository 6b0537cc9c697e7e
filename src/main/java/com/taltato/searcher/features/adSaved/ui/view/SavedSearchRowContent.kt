/*
 * Draws one saved-search row: a fixed-width column with the search's name and description, a menu
 * to remove or rename it, and a bell button that toggles its push subscription. Every action is
 * passed to the fragment's vm along with this saved search. The row keeps no state of its own and
 * reads the push flag from savedSearch each time it is drawn.
 */
package com.taltato.searcher.features.adSaved.ui.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.taltato.searcher.R
import com.taltato.searcher.components.KebabDropdown
import com.taltato.searcher.components.MenuModel
import com.taltato.searcher.components.MenuType
import com.taltato.searcher.components.buttons.FunctionImageButton
import com.taltato.searcher.components.getColor
import com.taltato.searcher.features.adObservers.data.AdObserver

internal class SavedSearchRowContent(
    private val fragment: SavedFragmentC,
    private val savedSearch: AdObserver,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        Row(
            modifier = Modifier.padding(16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {

            Column(
                modifier = Modifier
                    .width(200.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                // If _push is null, comparing it with true yields false, so the title takes the
                // brand color only for an explicit true.
                val titleTextColor = getColor(
                    if (savedSearch._push == true) {
                        R.attr.brandColor
                    } else {
                        R.attr.primaryTextNew
                    }
                )
                Text(
                    text = savedSearch._name,
                    style = MaterialTheme.typography.h3,
                    color = titleTextColor
                )

                // The description is capped at four lines and cut with an ellipsis, which keeps
                // the row height bounded inside the 200dp column.
                Text(
                    text = savedSearch.description,
                    style = MaterialTheme.typography.body1,
                    color = getColor(R.attr.secondaryTextNew),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 4
                )
            }
            // The weighted spacer takes all leftover width in the Row, which pushes the menu and
            // the bell to the end edge.
            Spacer(modifier = Modifier.weight(1f))

            // The callback receives the chosen MenuModel and checks only its menuType; any type
            // other than remove or rename is ignored.
            KebabDropdown(
                arrayListOf(
                    MenuModel(MenuType.MENU_REMOVE, stringResource(R.string.remove)),
                    MenuModel(MenuType.MENU_CHANGE_NAME, stringResource(R.string.ad_observer_mod_name)),
                ),
                { key ->
                    when (key.menuType) {
                        MenuType.MENU_REMOVE -> fragment.vm.remove(savedSearch)
                        MenuType.MENU_CHANGE_NAME -> fragment.vm.showNameDialog(savedSearch)
                        else -> Unit
                    }
                }
            )
            Spacer(modifier = Modifier.width(8.dp))

            // This uses the same null-as-off rule as the title color, so the bell icon, its tint
            // and the title color agree for a given saved search.
            val isSubscribed = savedSearch._push == true
            val notifyResource = if (isSubscribed) {
                R.drawable.ic_bell
            } else {
                R.drawable.ic_bell_off
            }

            // A tint is passed only while subscribed; otherwise iconTint is null.
            FunctionImageButton(onClick = { fragment.vm.changeSubscription(savedSearch) }, painter = painterResource(id = notifyResource), iconTint = if (isSubscribed) getColor(R.attr.brandColor) else null)
        }
    }

}
