/*
 * Draws a flat top app bar with a back icon, the title, an optional brand-coloured dot, and
 * optional favorite and share buttons at the far end. Any color parameter left null falls back to
 * a theme attribute read through getColor. Clicks are passed to the caller's lambdas, and the
 * composable holds no state.
 */
package com.taltato.searcher.components.appbar.toolbar

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.paddingFromBaseline
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import com.taltato.searcher.R
import com.taltato.searcher.components.getColor

@Composable
@Suppress("LongParameterList")
fun GalleryToolbar(
    modifier: Modifier = Modifier,
    screenTitle: String,
    backImageVector: ImageVector,
    favoriteImageVector: ImageVector?,
    shareImageVector: ImageVector?,
    fixBackgroundColor: Color? = null,
    iconTint: Color? = null,
    favIconTint: Color? = null,
    needBrandDot: Boolean = true,
    onBackClick: () -> Unit,
    onFavoriteClick: () -> Unit,
    onShareClick: () -> Unit,
) {
    // Zero elevation keeps the bar flat; a null fixBackgroundColor falls back to the
    // primaryBackground attribute.
    TopAppBar(
        modifier = modifier,
        backgroundColor = fixBackgroundColor ?: getColor(R.attr.primaryBackground),
        elevation = 0.dp,
    ) {
        // The back icon is a plain Icon, not an IconButton, so its 12.dp padding and click handler
        // come from modifiers.
        Icon(
            imageVector = backImageVector,
            contentDescription = null,
            modifier = Modifier.padding(12.dp).noRippleClickable { onBackClick() },
            tint = iconTint ?: getColor(R.attr.primaryTextColor),
        )
        Text(
            text = screenTitle,
            color = iconTint ?: getColor(R.attr.primaryTextColor),
            style = MaterialTheme.typography.h2,
        )
        // The dot is a separate caption-styled Text whose baseline has 16.dp beneath it, placed
        // independently of the h2 title.
        if (needBrandDot) {
            Text(
                text = ".",
                modifier = Modifier.paddingFromBaseline(
                    bottom = 16.dp,
                ),
                color = getColor(R.attr.brandColor),
                style = MaterialTheme.typography.caption,
            )
        }
        // This spacer takes all leftover row width, which pushes the favorite and share buttons to
        // the end of the bar.
        Spacer(Modifier.weight(1F))
        // A null vector omits this button; it is tinted by favIconTint rather than iconTint, so it
        // can be coloured separately.
        favoriteImageVector?.let {
            IconButton(onClick = onFavoriteClick) {
                Icon(
                    imageVector = it,
                    contentDescription = null,
                    tint = favIconTint ?: getColor(R.attr.primaryTextColor),
                )
            }
        }
        // The 4.dp gap is drawn even when one or both buttons are omitted.
        Spacer(
            modifier = Modifier.width(4.dp),
        )
        shareImageVector?.let {
            IconButton(onClick = onShareClick) {
                Icon(
                    imageVector = it,
                    contentDescription = null,
                    tint = iconTint ?: getColor(R.attr.primaryTextColor),
                )
            }
        }
    }
}
