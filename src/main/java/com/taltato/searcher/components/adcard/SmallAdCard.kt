/*
 * Renders a compact, fixed-width ad card with one photo, a price and an address, for use in
 * horizontal lists. The photo loads through Coil's AsyncImage, with a dark-mode-aware placeholder
 * covering loading, failure and a null URL. Inactive ads are dimmed through alphaByStatus, the
 * same as the main card. An optional favourite button over the photo uses the same remote-config
 * choice of hearts or stars as PrimaryAdCard. It shows isFavorite, which defaults to ad.saved, so
 * callers can show a pending state before the ad itself updates.
 */
package com.taltato.searcher.components.adcard

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.taltato.searcher.R
import com.taltato.searcher.components.getColor
import com.taltato.searcher.data.adData.AdModel
import com.taltato.searcher.remoteconfig.RemoteConstants
import com.taltato.searcher.settings.SettingsManager

/**
 * Narrow ad card for horizontal rows: one photo (placeholder when imageUrl is null), price and
 * address. The save toggle shows isFavorite; without onFavClick it is left out.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SmallAdCard(
    modifier: Modifier = Modifier,
    ad: AdModel,
    imageUrl: String?,
    isFavorite: Boolean = ad.saved,
    onFavClick: (() -> Unit)? = null,
    onItemClick: () -> Unit
) {
    // One painter serves all three image states. This way a slow load, a broken URL and a missing
    // URL all look the same.
    val placeholder = painterResource(
        if (SettingsManager.isDarkMode()) R.drawable.placeholder_img_dark else R.drawable.placeholder_img
    )
    Card(
        onClick = onItemClick,
        modifier = modifier.width(240.dp),
        shape = RoundedCornerShape(16.dp),
        backgroundColor = getColor(R.attr.primaryBackground),
        border = BorderStroke(0.5.dp, getColor(R.attr.lineColor)),
        elevation = 1.dp
    ) {
        Column {
            Box {
                // ContentScale.Crop fills the full width and the 140dp height, cutting off
                // overflow instead of leaving bars. The alpha dims only the photo, not the button
                // over it.
                AsyncImage(
                    model = imageUrl,
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(140.dp)
                        .alpha(ad.alphaByStatus()),
                    placeholder = placeholder,
                    error = placeholder,
                    fallback = placeholder,
                    contentScale = ContentScale.Crop
                )
                // The toggle is left out entirely when there is no handler, rather than shown
                // disabled.
                if (onFavClick != null) {
                    // Filled versus outline follows isFavorite, not ad.saved, so an overridden
                    // state is shown as passed in.
                    val icon = if (RemoteConstants.needHeartIcon()) {
                        if (isFavorite) R.drawable.ic_heart else R.drawable.ic_heart_outline
                    } else {
                        if (isFavorite) R.drawable.ic_star else R.drawable.ic_star_outline
                    }
                    IconButton(
                        onClick = onFavClick,
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .padding(4.dp)
                    ) {
                        // The 4dp padding inside the 32dp size leaves a 24dp glyph, matching the
                        // main card's icon size.
                        Icon(
                            painterResource(icon),
                            contentDescription = null,
                            modifier = Modifier
                                .size(32.dp)
                                .padding(4.dp),
                            tint = getColor(if (isFavorite) R.attr.brandColor else R.attr.primaryTextColor)
                        )
                    }
                }
            }
            // A null price is shown as an empty line that keeps its height, so cards in a row stay
            // aligned.
            Text(
                text = ad.price ?: "",
                modifier = Modifier.padding(start = 12.dp, end = 12.dp, top = 8.dp),
                color = getColor(R.attr.primaryTextColor),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = MaterialTheme.typography.h3
            )
            // The 12dp bottom padding on the address is the card's only bottom inset.
            Text(
                text = ad.addressTitle ?: "",
                modifier = Modifier.padding(start = 12.dp, end = 12.dp, top = 4.dp, bottom = 12.dp),
                color = getColor(R.attr.secondaryTextColor),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = MaterialTheme.typography.subtitle2
            )
        }
    }
}
