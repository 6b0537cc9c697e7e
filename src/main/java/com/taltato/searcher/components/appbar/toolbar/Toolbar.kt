/*
 * Builds the app's top bar as one row inside a Material TopAppBar: an optional back icon (or a
 * 12dp gap), an optional badge image, the title, an optional brand-colored dot, then a flexible
 * spacer that pushes the custom action slot and the optional action icon to the end. Colors come
 * from theme attributes through getColor unless fixBackgroundColor or iconTint override them. The
 * back icon uses noRippleClickable, so it reacts to taps without a ripple.
 */
package com.taltato.searcher.components.appbar.toolbar

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.paddingFromBaseline
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.AppBarDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

import com.taltato.searcher.R
import com.taltato.searcher.components.getColor
import com.taltato.searcher.util.ext.conditional

/**
 * iconTint, when given, colors the back icon, the title and the action icon alike, but never the
 * brand dot. onBackClick and onActionClick are wired only when their matching image vector is
 * non-null.
 */
@Composable
fun Toolbar(
    screenTitle: String,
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
    val bgColor = fixBackgroundColor ?: getColor(R.attr.primaryBackground)

    // TopAppBar's own elevation is zeroed, and the shadow comes from the modifier instead. Exactly
    // one of the two conditionals applies: the default app bar elevation when needShadow is true,
    // otherwise 0dp.
    TopAppBar(
        modifier = Modifier
            .conditional(needShadow) {
                shadow(elevation = AppBarDefaults.TopAppBarElevation)
            }
            .conditional(needShadow.not()) {
                shadow(elevation = 0.dp)
            },
        backgroundColor = bgColor,
        elevation = 0.dp
    ) {
        if (backImageVector != null) {
            Icon(
                imageVector = backImageVector,
                contentDescription = null,
                modifier = Modifier
                    .padding(12.dp)
                    .noRippleClickable { onBackClick.invoke() },
                tint = iconTint ?: getColor(R.attr.primaryTextColor)
            )
        } else {
            // Keeps the title off the start edge when there is no back icon.
            Spacer(modifier = Modifier.width(12.dp))
        }

        if (badgeImageVector != null) {
            Image(
                imageVector = badgeImageVector,
                contentDescription = null,
                modifier = Modifier.size(20.dp)
            )

            // The 8dp gap sits between badge and title and exists only with a badge.
            Spacer(Modifier.width(8.dp))
        }

        Text(
            text = screenTitle,
            style = MaterialTheme.typography.h2,
            color = iconTint ?: getColor(R.attr.primaryTextColor)
        )

        if (needBrandDot) {
            // The bottom baseline padding of 16dp raises the small caption-style dot beside the
            // larger title.
            Text(
                text = ".",
                color = getColor(R.attr.brandColor),
                style = MaterialTheme.typography.caption,
                modifier = Modifier.paddingFromBaseline(bottom = 16.dp),
            )
        }

        // The weight takes all leftover row width, so everything after it is pinned to the end.
        Spacer(Modifier.weight(1f))

        // The custom action is placed before the icon button, and both can appear together.
        if (action != null) {
            action.invoke()
        }

        if (actionImageVector != null) {
            IconButton(onClick = onActionClick) {
                Icon(
                    imageVector = actionImageVector,
                    contentDescription = null,
                    tint = iconTint ?: getColor(R.attr.primaryTextColor)
                )
            }
        }
    }
}

/**
 * composed lets remember keep one interaction source per call site. A null indication removes the
 * ripple while keeping the click.
 */
fun Modifier.noRippleClickable(onClick: () -> Unit): Modifier = composed {
    clickable(
        interactionSource = remember { MutableInteractionSource() },
        indication = null
    ) {
        onClick()
    }
}
