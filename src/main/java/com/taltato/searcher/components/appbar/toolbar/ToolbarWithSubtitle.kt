/*
 * Draws a top app bar with a title and subtitle stacked in a column, an optional back icon on the
 * left, an optional badge image and optional trailing actions. Nullable parameters choose which
 * pieces appear, and the nullable colors fall back to theme attributes read through getColor. One
 * tint, iconTint, colors the icons and both text lines, so setting it changes them together.
 * needShadow picks the shadow through the modifier, and the bar's own elevation stays at zero.
 */
package com.taltato.searcher.components.appbar.toolbar

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.AppBarDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

import com.taltato.searcher.R
import com.taltato.searcher.components.getColor
import com.taltato.searcher.util.ext.conditional

@Composable
fun ToolbarWithSubtitle(
    screenTitle: String,
    subTitle: String,
    backImageVector: ImageVector?,
    actionImageVector: ImageVector?,
    action: @Composable (() -> Unit)? = null,
    fixBackgroundColor: Color? = null,
    iconTint: Color? = null,
    needBrandDot: Boolean = true,
    onBackClick: () -> Unit,
    onActionClick: () -> Unit,
    badgeImageVector: ImageVector? = null,
    needShadow: Boolean = true
) {
    // The shadow comes only from the modifier: the default app bar elevation when needShadow is
    // true, zero when it is false.
    TopAppBar(
        modifier = Modifier
            .conditional(needShadow) {
                shadow(elevation = AppBarDefaults.TopAppBarElevation)
            }
            .conditional(!needShadow) {
                shadow(elevation = 0.dp)
            },
        backgroundColor = fixBackgroundColor ?: getColor(R.attr.primaryBackground),
        elevation = 0.dp
    ) {
        // With no back icon, a 12dp spacer takes its place, so the title still starts inset from
        // the edge.
        backImageVector?.let { imageVector ->
            Icon(
                modifier = Modifier
                    .padding(12.dp)
                    .noRippleClickable { onBackClick() },
                imageVector = imageVector,
                contentDescription = null,
                tint = iconTint ?: getColor(R.attr.primaryTextColor)
            )
        } ?: Spacer(
            modifier = Modifier
                .width(12.dp)
        )

        // The 20dp badge and its 8dp gap are added together, and only when badgeImageVector is
        // given.
        badgeImageVector?.let { badgeImage ->
            Image(
                modifier = Modifier
                    .size(20.dp),
                imageVector = badgeImage,
                contentDescription = null
            )

            Spacer(
                modifier = Modifier
                    .width(8.dp)
            )
        }

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Both text lines use the same color as the icons: iconTint, or the primary text color
            // when it is null.
            Text(
                text = screenTitle,
                color = iconTint ?: getColor(R.attr.primaryTextColor),
                style = MaterialTheme.typography.h3
            )

            Text(
                text = subTitle,
                color = iconTint ?: getColor(R.attr.primaryTextColor),
                style = MaterialTheme.typography.subtitle2
            )
        }

        // This weighted spacer takes the leftover width in the bar's row, which pushes the actions
        // to the trailing edge.
        Spacer(
            modifier = Modifier
                .weight(1f)
        )

        // The custom action and the action icon button can both appear, with the custom one first;
        // onActionClick is wired only to the icon button.
        action?.invoke()
        actionImageVector?.let { imageVector ->
            IconButton(
                onClick = onActionClick
            ) {
                Icon(
                    imageVector = imageVector,
                    contentDescription = null,
                    tint = iconTint ?: getColor(R.attr.primaryTextColor)
                )
            }
        }
    }
}
