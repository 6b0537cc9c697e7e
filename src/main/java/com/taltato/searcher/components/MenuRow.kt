/*
 * Two composables draw a full-width menu row: a leading icon inside an IconButton, a label, an
 * optional trailing glyph, and an optional value cluster made of an icon and text. MenuRow takes a
 * Painter icon and can show a notification badge and a chevron; DebugMenuRow takes an ImageVector
 * and shows a copy glyph instead. Any color that is not passed falls back to a theme attribute
 * resolved through getColor. Both the row and its icon button forward taps to the same optional
 * onMenuClick callback, so tapping the icon and tapping the rest of the row reach the same
 * handler.
 */
package com.taltato.searcher.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Badge
import androidx.compose.material.BadgedBox
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.taltato.searcher.R
import com.taltato.searcher.util.ext.conditional

@Composable
fun MenuRow(
    icon: Painter,
    text: String,
    needChevron: Boolean = false,
    hasNotification: Boolean? = null,
    onMenuClick: (() -> Unit)? = null,
    iconTint: Color? = null,
    textTint: Color? = null,
    valueIcon: Painter? = null,
    valueIconTint: Color? = null,
    valueText: String? = null,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .conditional(onMenuClick != null) {
                // The row is made clickable only when a callback exists, so a row with no callback
                // gets no click handling or ripple on its body.
                clickable { onMenuClick?.invoke() }
            },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The IconButton is drawn even when onMenuClick is null; its click then does nothing but
        // still takes the button's touch area.
        IconButton(
            onClick = { onMenuClick?.invoke() }
        ) {
            // Only true wraps the icon in a BadgedBox with a dot badge. False and null draw the
            // plain icon.
            if (hasNotification == true) {
                BadgedBox(
                    badge = { Badge() }
                ) {
                    Icon(
                        painter = icon,
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                        tint = iconTint ?: getColor(R.attr.primaryTextNew)
                    )
                }
            } else {
                Icon(
                    painter = icon,
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = iconTint ?: getColor(R.attr.primaryTextNew)
                )
            }
        }
        Text(
            text = text,
            modifier = Modifier.padding(end = 16.dp),
            color = textTint ?: getColor(R.attr.primaryTextNew),
            style = MaterialTheme.typography.subtitle1
        )
        // A weighted spacer takes the free width. If needChevron and valueText are both set, two
        // weight(1f) spacers split that width equally, so the chevron sits midway between the
        // label and the value cluster rather than at the far edge.
        if (needChevron) {
            Spacer(modifier = Modifier.weight(1f))

            Icon(
                painter = painterResource(R.drawable.ic_chevron_right),
                contentDescription = null,
                modifier = Modifier
                    .padding(end = 16.dp)
                    .size(size = 18.dp),
                tint = getColor(R.attr.primaryTextNew)
            )
        }

        // The value cluster is shown only when valueText is non-null. A valueIcon given without
        // valueText is never drawn.
        if (valueText != null) {
            Spacer(modifier = Modifier.weight(1f))
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                valueIcon?.let {
                    Icon(
                        painter = it,
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                        tint = valueIconTint ?: getColor(R.attr.primaryTextNew)
                    )
                }

                // This gap is added even when valueIcon is null, so the value text always starts
                // 4dp in.
                Spacer(modifier = Modifier.width(4.dp))

                Text(
                    text = valueText,
                    modifier = Modifier.padding(end = 16.dp),
                    color = valueIconTint ?: getColor(R.attr.primaryTextNew),
                    style = MaterialTheme.typography.h4
                )
            }
        }
    }
}

/**
 * Unlike MenuRow, this variant has no badge parameter and takes a vector image for the leading
 * icon.
 */
@Composable
fun DebugMenuRow(
    icon: ImageVector,
    text: String,
    needCopy: Boolean = false,
    onMenuClick: (() -> Unit)? = null,
    iconTint: Color? = null,
    textTint: Color? = null,
    valueIcon: Painter? = null,
    valueIconTint: Color? = null,
    valueText: String? = null,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .conditional(onMenuClick != null) {
                clickable { onMenuClick?.invoke() }
            },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        IconButton(
            onClick = { onMenuClick?.invoke() }
        ) {
            // This icon is sized by 12dp padding inside the button, not by a fixed 20dp size. Its
            // fallback tint comes from primaryTextColor, whereas every other default tint in this
            // file uses primaryTextNew.
            Icon(
                imageVector = icon,
                contentDescription = null,
                modifier = Modifier.padding(12.dp),
                tint = iconTint ?: getColor(R.attr.primaryTextColor)
            )
        }
        Text(
            text = text,
            modifier = Modifier.padding(end = 16.dp),
            color = textTint ?: getColor(R.attr.primaryTextNew),
            style = MaterialTheme.typography.subtitle1
        )
        // The copy glyph has no click handler of its own. A tap on it reaches only the row's
        // clickable, and only when onMenuClick is set.
        if (needCopy) {
            Spacer(modifier = Modifier.weight(1f))

            Icon(
                imageVector = Icons.Default.ContentCopy,
                contentDescription = null,
                modifier = Modifier
                    .padding(end = 16.dp)
                    .size(size = 18.dp),
                tint = getColor(R.attr.primaryTextNew)
            )
        }

        if (valueText != null) {
            Spacer(modifier = Modifier.weight(1f))
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                valueIcon?.let {
                    Icon(
                        painter = it,
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                        tint = valueIconTint ?: getColor(R.attr.primaryTextNew)
                    )
                }

                Spacer(modifier = Modifier.width(4.dp))

                Text(
                    text = valueText,
                    modifier = Modifier.padding(end = 16.dp),
                    color = valueIconTint ?: getColor(R.attr.primaryTextNew),
                    style = MaterialTheme.typography.h4
                )
            }
        }
    }
}
