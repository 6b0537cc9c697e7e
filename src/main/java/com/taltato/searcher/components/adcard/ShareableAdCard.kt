/*
 * Renders one selectable ad as a card: an asynchronously loaded thumbnail, then price with a
 * property-type tag, address, optional area size and a circular checkbox, with an optional comment
 * beneath that row. The card and its checkbox both call the same onCardClick, and selection is
 * never stored here. The check mark only reflects ad.isSelected, so the caller must update the ad
 * and trigger recomposition for it to change. The two CircleCheckbox extensions are identical
 * except for alignment, because align takes a vertical alignment in RowScope and a horizontal one
 * in ColumnScope.
 */
package com.taltato.searcher.components.adcard

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.outlined.Circle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImage

import com.taltato.searcher.R
import com.taltato.searcher.components.Comment
import com.taltato.searcher.components.PropertyTypeTag
import com.taltato.searcher.components.getColor
import com.taltato.searcher.data.adData.AdModel
import com.taltato.searcher.settings.SettingsManager

/**
 * The opt-in is required because the Material Card overload that takes onClick is marked
 * experimental.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ShareableAdCard(
    ad: AdModel,
    image: String,
    onCardClick: () -> Unit
) {

    // The vertical padding is outside the card's border, so it spaces stacked cards 8dp apart
    // rather than padding their content.
    Card(
        onClick = onCardClick,
        modifier = Modifier
            .padding(vertical = 8.dp)
            .fillMaxWidth()
            .wrapContentHeight(),
        shape = RoundedCornerShape(corner = CornerSize(16.dp)),
        backgroundColor = getColor(R.attr.primaryBackground),
        border = BorderStroke(0.5.dp, getColor(R.attr.lineColor)),
        elevation = 1.dp
    ) {
        Column {
            Row(verticalAlignment = Alignment.Top) {
                // Modifier order matters here: size sets a 90dp box and padding then takes 16dp
                // per side, leaving a 58dp image that clip rounds with 8dp corners. Placeholder,
                // error and fallback all use the same drawable, chosen from
                // SettingsManager.isDarkMode() at composition time.
                AsyncImage(
                    model = image,
                    contentDescription = "",
                    modifier = Modifier
                        .size(90.dp)
                        .padding(16.dp)
                        .clip(RoundedCornerShape(corner = CornerSize(8.dp))),
                    placeholder = painterResource(
                        if (SettingsManager.isDarkMode()) R.drawable.placeholder_img_dark
                        else R.drawable.placeholder_img
                    ),
                    error = painterResource(
                        if (SettingsManager.isDarkMode()) R.drawable.placeholder_img_dark
                        else R.drawable.placeholder_img
                    ),
                    fallback = painterResource(
                        if (SettingsManager.isDarkMode()) R.drawable.placeholder_img_dark
                        else R.drawable.placeholder_img
                    ),
                    contentScale = ContentScale.Crop
                )
                // weight(1f) gives this column whatever width the image and checkbox leave. Long
                // price or address lines therefore ellipsize instead of pushing the checkbox out
                // of the row.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .align(Alignment.CenterVertically),
                ) {
                    Row(
                        verticalAlignment = Alignment.Top
                    ) {
                        // A null price becomes an empty string, so the line is still laid out and
                        // keeps its height.
                        Text(
                            ad.price ?: "",
                            color = getColor(R.attr.primaryTextColor),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = MaterialTheme.typography.h3
                        )
                        // A null propertyTypeFormatted is passed as an empty string rather than
                        // skipping the tag.
                        PropertyTypeTag(ad.propertyTypeFormatted ?: "")
                    }
                    Text(
                        ad.addressTitle ?: "",
                        modifier = Modifier.padding(top = 4.dp),
                        color = getColor(R.attr.primaryTextColor),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.subtitle2
                    )

                    // Unlike price and address, the whole area line is omitted when areaSize is
                    // null. Otherwise the value fills the area_size_x string resource.
                    ad.areaSize?.let {
                        Text(
                            stringResource(R.string.area_size_x, it),
                            modifier = Modifier.padding(top = 4.dp),
                            color = getColor(R.attr.primaryTextColor),
                            style = MaterialTheme.typography.subtitle2
                        )
                    }
                }
                // Inside this Row the RowScope overload is resolved. It reuses onCardClick, so
                // tapping the checkbox has the same effect as tapping the card.
                CircleCheckbox(ad.isSelected, onChecked = onCardClick)

            }
            // The comment sits outside the image row and spans the full card width, and it is only
            // composed when non-null.
            ad.comment?.let { comment ->
                Comment(comment)
            }
        }
    }
}

/**
 * A selected state shows a filled check in the brand color on a primary-background circle.
 * Otherwise it shows an outlined circle in the stroke color on a transparent background.
 */
@Composable
fun RowScope.CircleCheckbox(
    selected: Boolean,
    enabled: Boolean = true,
    onChecked: () -> Unit
) {
    val icon =
        if (selected) Icons.Filled.CheckCircle else Icons.Outlined.Circle
    // copy(alpha = 1f) forces full opacity, whatever alpha the theme attribute carries.
    val color = getColor(
        if (selected) R.attr.brandColor
        else R.attr.strokeColor
    ).copy(alpha = 1f)
    val backgroundColor =
        if (selected) getColor(R.attr.primaryBackground)
        else Color.Transparent

    // offset moves the button 4dp right and 4dp down without changing the space it takes in the
    // layout. When enabled is false, onChecked is not called on tap.
    IconButton(
        onClick = onChecked,
        modifier = Modifier
            .offset(x = 4.dp, y = 4.dp)
            .align(Alignment.CenterVertically)
            .padding(end = 8.dp),
        enabled = enabled
    ) {
        Icon(
            icon,
            contentDescription = null,
            tint = color,
            modifier = Modifier.background(backgroundColor, CircleShape)
        )
    }
}

/**
 * Same drawing and colors as the RowScope version, but it centers itself horizontally within a
 * Column.
 */
@Composable
fun ColumnScope.CircleCheckbox(
    selected: Boolean,
    enabled: Boolean = true,
    onChecked: () -> Unit
) {
    val icon =
        if (selected) Icons.Filled.CheckCircle else Icons.Outlined.Circle
    val color = getColor(
        if (selected) R.attr.brandColor
        else R.attr.strokeColor
    ).copy(alpha = 1f)
    val backgroundColor =
        if (selected) getColor(R.attr.primaryBackground)
        else Color.Transparent

    IconButton(
        onClick = onChecked,
        modifier = Modifier
            .offset(x = 4.dp, y = 4.dp)
            .align(alignment = Alignment.CenterHorizontally)
            .padding(end = 8.dp),
        enabled = enabled
    ) {
        Icon(
            icon,
            contentDescription = null,
            tint = color,
            modifier = Modifier.background(backgroundColor, CircleShape)
        )
    }
}
