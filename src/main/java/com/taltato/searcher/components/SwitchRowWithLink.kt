/*
 * Renders one horizontal settings row with tappable annotated text on the left and a themed switch
 * on the right. It holds no state: the caller supplies checked and receives both link taps and
 * toggle requests through callbacks.
 */
package com.taltato.searcher.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import com.taltato.searcher.R

@Composable
fun SwitchRowWithLink(
    modifier: Modifier,
    annotatedText: AnnotatedString,
    checked: Boolean = false,
    onLinkClick: (Int) -> Unit,
    onCheckChanged: (Boolean) -> Unit,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // onLinkClick receives the character offset tapped within annotatedText, so the caller
        // must map that offset to a span or annotation itself.
        ClickableText(
            text = annotatedText,
            modifier = Modifier.weight(0.9f, fill = false),
            style = MaterialTheme.typography.subtitle2,
            onClick = onLinkClick,
        )
        // The switch shows a new position only once the caller passes an updated checked value
        // back in.
        Switch(
            checked = checked,
            onCheckedChange = onCheckChanged,
            modifier = Modifier.weight(0.1f, fill = true),
            colors = SwitchDefaults.colors(
                checkedThumbColor = getColor(R.attr.brandColor),
                checkedTrackColor = getColor(R.attr.brandColor),
                checkedTrackAlpha = 0.5f,
                uncheckedTrackColor = getColor(R.attr.secondaryTextColor),
                uncheckedTrackAlpha = 0.5f,
            )
        )
    }
}
