/*
 * Draws a profile-style top app bar that runs from left to right: an optional back icon, the
 * screen title, an optional brand-coloured dot and, after a weighted spacer, an optional kebab
 * menu. Each piece is switched on or off by a parameter rather than passed in as a slot. One
 * optional tint colours both the back icon and the title. When that tint is null, both fall back
 * to the theme's primary text colour.
 */
package com.taltato.searcher.components.appbar.toolbar

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.paddingFromBaseline
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.AppBarDefaults
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.taltato.searcher.R
import com.taltato.searcher.components.KebabDropdown
import com.taltato.searcher.components.MenuModel
import com.taltato.searcher.components.MenuType
import com.taltato.searcher.components.getColor

/**
 * needKebabMenu defaults to false, so the menu is hidden unless a caller asks for it.
 * onMenuItemClicked defaults to null and is forwarded as it is, so it matters only when the menu
 * is shown.
 */
@Composable
fun ProfileToolbar(screenTitle: String, backImageVector: ImageVector?, iconTint:Color? = null, needBrandDot:Boolean = true,
                   onBackClick: () -> Unit,  onMenuItemClicked: ((MenuModel) -> Unit)? = null, needKebabMenu:Boolean = false) {

    // As in the home toolbar, elevation is zero and the shadow comes only from Modifier.shadow, so
    // it is not drawn twice.
    TopAppBar(
        modifier = Modifier.shadow(AppBarDefaults.TopAppBarElevation),
        backgroundColor = getColor(R.attr.primaryBackground),
        elevation = 0.dp,
        content = {
            if (backImageVector != null) {
                Icon(
                    imageVector = backImageVector,
                    contentDescription = null,
                    modifier = Modifier
                        .padding(12.dp)
                        .noRippleClickable {
                            onBackClick()
                        },
                    tint = iconTint?: getColor(
                        attr = R.attr.primaryTextColor
                    )
                )
            }else{
                // When there is no back icon, this 12dp gap keeps the title from sitting against
                // the bar's start edge.
                Spacer(modifier = Modifier.width(12.dp))
            }
            Text(
                text = screenTitle,
                color = iconTint?: getColor(
                    attr = R.attr.primaryTextColor
                ),
                style = MaterialTheme.typography.h2
            )
           if(needBrandDot) {
               // The dot always uses the brand colour, even when iconTint is set.
               Text(
                   text = ".",
                   modifier = Modifier.paddingFromBaseline(bottom = 16.dp),
                   color = getColor(R.attr.brandColor),
                   style = MaterialTheme.typography.caption

               )
           }
            Spacer(modifier = Modifier.weight(1.0f))
            if (needKebabMenu) {
                // The menu holds exactly one entry, for removing the profile, and the dropdown
                // receives onMenuItemClicked, which may be null.
                KebabDropdown(
                    arrayListOf(
                        MenuModel(
                            MenuType.MENU_REMOVE_PROFILE,
                            stringResource(R.string.settings_menu_remove_account)
                        )
                    ),
                    onMenuItemClicked = onMenuItemClicked,
                    forcedBackground = Color.Transparent
                )
            }

        }
    )
}
