/*
 * Draws a 44dp text button with a transparent background and a brandColor label, with optional
 * icons before the label, after it, or both. When expandAnimation is given, both icons are rotated
 * by its current value in degrees. Reading that State during composition makes the icons redraw as
 * the value changes, so a value of 180f shows them upside down.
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
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

import com.taltato.searcher.R
import com.taltato.searcher.components.getColor
import com.taltato.searcher.util.ext.conditional

@Composable
fun TertiaryButton(
        enabled: Boolean = true,
        text: String,
        modifier: Modifier,
        postIcon: ImageVector? = null,
        preIcon: ImageVector? = null,
        onClick: () -> Unit,
        expandAnimation: State<Float>? = null
) {
    // Both the resting and pressed elevations are zero, so no shadow appears, even while the
    // button is held.
    Button(
            onClick = onClick,
            modifier = modifier
                    .height(44.dp),
            enabled = enabled,
            elevation = ButtonDefaults.elevation(
                    defaultElevation = 0.dp,
                    pressedElevation = 0.dp
            ),
            shape = RoundedCornerShape(8.dp),
            colors = ButtonDefaults.buttonColors(
                    backgroundColor = Color.Transparent
            )
    ) {
        if (preIcon != null) {
            Icon(imageVector = preIcon, contentDescription = "",
                    modifier = Modifier.conditional(expandAnimation?.value != null) {
                        this.rotate(expandAnimation!!.value)
                    },
                    tint = getColor(R.attr.brandColor)
            )
            // The gap is 4dp, half the spacing that SecondaryButton uses.
            Spacer(Modifier.width(4.dp))
        }
        Text(
                text = text,
                color = getColor(R.attr.brandColor),
                style = MaterialTheme.typography.button
        )
        // The spacer comes before this icon so the gap sits between the text and the icon. This
        // icon uses the same rotation as the pre-icon, so when both are present they turn
        // together.
        if (postIcon != null) {
            Spacer(Modifier.width(4.dp))
            Icon(imageVector = postIcon, contentDescription = "",
                    modifier = Modifier.conditional(expandAnimation?.value != null) {
                        this.rotate(expandAnimation!!.value)
                    },
                    tint = getColor(R.attr.brandColor)
            )
        }
    }
}
