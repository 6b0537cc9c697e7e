/*
 * Draws 44dp-high, 8dp-rounded Compose buttons whose colors come from theme attributes through
 * getColor. The RowScope version sizes itself by weight inside a Row and gives both its background
 * and its label their own disabled colors. The other version takes the caller's modifier and can
 * put an icon before and after the label.
 */
package com.taltato.searcher.components.buttons

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

import com.taltato.searcher.R
import com.taltato.searcher.components.getColor

/**
 * Only callable inside a Row, since weight comes from RowScope; two buttons with weight 1f each
 * split the row evenly.
 */
@Composable
fun RowScope.PrimaryButton(
    enabled: Boolean,
    text: String,
    weight: Float,
    forcedStyle: TextStyle? = null,
    onClick: () -> Unit,
) {
    val modifier = Modifier
        .height(44.dp)
        .weight(weight)
    val shape = RoundedCornerShape(8.dp)
    // When disabled, the background switches to shareInactiveColor and the label to inactiveColor,
    // so both show the off state.
    val colors = ButtonDefaults.buttonColors(
        backgroundColor = getColor(R.attr.brandColor),
        disabledBackgroundColor = getColor(R.attr.shareInactiveColor)
    )
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = shape,
        colors = colors,
        content = {
            Text(
                text = text,
                color = if(enabled) Color.White else getColor(R.attr.inactiveColor),
                style = forcedStyle ?: MaterialTheme.typography.h3
            )
        }
    )
}

@Composable
fun PrimaryButton(
    enabled: Boolean,
    text: String,
    modifier: Modifier,
    onClick: () -> Unit,
    preIcon: ImageVector? = null,
    postIcon: ImageVector? = null
) {
    // Height is chained after the caller's modifier, so a height the caller already set takes
    // precedence over 44dp.
    val modifierX = modifier.height(44.dp)
    val shape = RoundedCornerShape(8.dp)
    // Only the enabled background is set here, and the label and icons stay white even when the
    // button is disabled.
    val colors = ButtonDefaults.buttonColors(
        backgroundColor = getColor(R.attr.brandColor)
    )
    Button(
        onClick = onClick,
        modifier = modifierX,
        enabled = enabled,
        shape = shape,
        colors = colors,
        content = {
            if(preIcon != null) {
                Icon(
                    imageVector = preIcon,
                    contentDescription = null,
                    tint = Color.White
                )
                // The 8dp gap is added only when there is text, so an icon-only button with empty
                // text gets no extra space.
                if (text.isNotEmpty()) Spacer(Modifier.width(8.dp))
            }

            Text(
                text = text,
                color = Color.White,
                style = MaterialTheme.typography.h3
            )
            if(postIcon != null) {
                // Mirrors the leading gap, so with empty text the trailing icon sits right after
                // the empty label.
                if (text.isNotEmpty()) Spacer(Modifier.width(8.dp))
                Icon(
                    imageVector = postIcon,
                    contentDescription = null,
                    tint = Color.White
                )
            }
        }
    )
}
