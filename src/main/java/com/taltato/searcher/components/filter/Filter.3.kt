package com.taltato.searcher.components.filter

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.taltato.searcher.R
import com.taltato.searcher.components.buttons.FunctionImageButton
import com.taltato.searcher.components.getColor

@Composable
fun TitleRow(
    modifier: Modifier = Modifier,
    title: String? = null
) {
    // A null title emits nothing at all, so no padding or empty line is left behind.
    title?.let {
        Text(
            text = title,
            modifier = modifier
                .padding(start = 16.dp, end = 16.dp),
            color = getColor(R.attr.primaryTextNew),
            style = MaterialTheme.typography.subtitle2
        )
    }
}

@Composable
fun Location(
    currentValue: String?,
    onClick: () -> Unit,
    onRemoveClick: () -> Unit,
) {
    Card(
        onClick = onClick,
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 16.dp)
            .fillMaxWidth()
            .wrapContentHeight(),
        shape = RoundedCornerShape(CornerSize(16.dp)),
        backgroundColor = getColor(R.attr.primaryBackground),
        elevation = 12.dp
    ) {
        Row(
            modifier = Modifier.padding(
                horizontal = 8.dp,
                vertical = 16.dp
            ),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The pin gets the brand tint only once a location is set. With a null colorFilter the
            // drawable keeps its own colors.
            Image(
                painter = painterResource(R.drawable.ic_location_gray),
                contentDescription = stringResource(R.string.location_hint),
                modifier = Modifier
                    .size(44.dp)
                    .padding(end = 8.dp),
                colorFilter = currentValue?.let {
                    ColorFilter.tint(getColor(R.attr.brandColor))
                }
            )

            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = stringResource(id = R.string.location),
                    color = getColor(R.attr.primaryTextNew),
                    style = MaterialTheme.typography.h2
                )
                // Null falls back to the hint. An empty string is non-null, so it shows blank with
                // the delete button. Width is capped at 216dp and two lines, with an ellipsis, so
                // long names leave room for the trailing control.
                Text(
                    text = currentValue ?: stringResource(R.string.search_by_location),
                    modifier = Modifier.widthIn(min = 100.dp, max = 216.dp),
                    color = getColor(R.attr.secondaryTextNew),
                    style = MaterialTheme.typography.subtitle2,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
            }
            // The weighted spacer takes the leftover width and pushes the trailing control to the
            // end, whatever the row's centered arrangement.
            Spacer(modifier = Modifier.weight(1f))
            // A set location offers removal through onRemoveClick. Without one, the chevron only
            // hints that tapping the card calls onClick.
            if (currentValue != null) {
                FunctionImageButton(
                    onClick = onRemoveClick,
                    painter = painterResource(R.drawable.ic_delete),
                )
                // This matches the chevron's 8dp end padding, so both trailing controls end at the
                // same inset.
                Spacer(modifier = Modifier.width(8.dp))
            } else {
                Icon(
                    painter = painterResource(R.drawable.ic_chevron_right),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(end = 8.dp)
                        .size(24.dp),
                    tint = getColor(R.attr.primaryTextNew)
                )
            }
        }
    }
}
