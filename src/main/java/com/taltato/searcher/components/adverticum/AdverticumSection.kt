/*
 * Renders a tappable advertisement block: a label above a fixed-size remote image loaded with
 * Coil's AsyncImage. Taps anywhere in the column go to the caller's onClick. Bottom padding under
 * the image is added only when the caller asks for it. Placeholder artwork follows the dark-mode
 * setting read from SettingsManager during composition.
 */
package com.taltato.searcher.components.adverticum

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.taltato.searcher.R
import com.taltato.searcher.components.getColor
import com.taltato.searcher.features.search.ui.AdverticumModelC
import com.taltato.searcher.settings.SettingsManager
import com.taltato.searcher.util.ext.conditional

@Composable
fun AdverticumSection(
    adverticumModel: AdverticumModelC,
    needBottomPadding: Boolean = false,
    onClick: () -> Unit
) {
    // The clickable modifier sits on the whole Column, so the label, spacers and image share one
    // tap target.
    Column(
        modifier = Modifier
            .clickable { onClick() },
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(Modifier.height(12.dp))
        // The label uses the same string resource as the image's content description.
        Text(
            text = stringResource(R.string.advert),
            color = getColor(R.attr.secondaryTextColor),
            style = MaterialTheme.typography.body1
        )

        Spacer(Modifier.height(8.dp))

        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            // The null image value is swapped for an empty string before it reaches AsyncImage.
            AsyncImage(
                model = adverticumModel.image ?: "",
                contentDescription = stringResource(id = R.string.advert),
                modifier = Modifier
                    .size(width = 300.dp, height = 250.dp)
                    .padding(horizontal = 16.dp)
                    .conditional(needBottomPadding) { padding(bottom = 16.dp) }
                    .clip(RoundedCornerShape(4.dp)),
                contentScale = ContentScale.Crop,
                placeholder = painterResource(id = if (SettingsManager.isDarkMode()) R.drawable.placeholder_img_dark else R.drawable.placeholder_img),
                fallback = painterResource(id = if (SettingsManager.isDarkMode()) R.drawable.placeholder_img_dark else R.drawable.placeholder_img),
                error = painterResource(id = if (SettingsManager.isDarkMode()) R.drawable.placeholder_img_dark else R.drawable.placeholder_img)
            )
        }
    }
}
