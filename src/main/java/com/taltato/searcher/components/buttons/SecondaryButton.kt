/*
 * Draws a flat, 44dp-tall Material button with 8dp rounded corners. Its background comes from the
 * theme's secondaryButtonColor attribute, and its label and optional leading icon are tinted with
 * brandColor. The caller controls the enabled state, the click handler and the extra modifiers,
 * and may swap the default button text style.
 */
package com.taltato.searcher.components.buttons

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

import com.taltato.searcher.R
import com.taltato.searcher.components.getColor

@Composable
fun SecondaryButton(
        enabled: Boolean,
        text: String,
        modifier: Modifier,
        imageVector: ImageVector? = null,
        onClick: () -> Unit,
        style: TextStyle = MaterialTheme.typography.button
) {
    // The fixed height is chained onto the caller's modifier. Only the resting elevation is
    // zeroed, so pressed and other elevations keep their ButtonDefaults values.
    Button(
            onClick = onClick,
            modifier = modifier
                    .height(44.dp),
            enabled = enabled,
            elevation = ButtonDefaults.elevation(
                    defaultElevation = 0.dp
            ),
            shape = RoundedCornerShape(8.dp),
            colors = ButtonDefaults.buttonColors(
                    backgroundColor = getColor(R.attr.secondaryButtonColor)
            )
    ) {
        // The icon has no content description, so accessibility relies on the text alone. The 8dp
        // spacer exists only alongside the icon, so a text-only button has no leading gap.
        if (imageVector != null) {
            Icon(imageVector = imageVector, contentDescription = null, tint = getColor(R.attr.brandColor))
            Spacer(Modifier.width(8.dp))
        }
        // The brandColor tint is set explicitly here rather than left to the button's content
        // colour.
        Text(
                text = text,
                color = getColor(R.attr.brandColor),
                style = style
        )
    }
}
