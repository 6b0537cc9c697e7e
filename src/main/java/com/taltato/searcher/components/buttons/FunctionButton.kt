package com.taltato.searcher.components.buttons

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.taltato.searcher.R
import com.taltato.searcher.components.getColor
import com.taltato.searcher.util.ext.conditional

/**
 * Egy funkciót meghatározó gomb
 *
 * @param modifier container modifier
 * @param enabled a gomb kattintható-e
 * @param text gomb felirata
 * @param preIconVector (opcionális) a felirat elé illesztendő ikon
 * @param forcedBackground (opcionális) háttérszín
 * @param forcedTextColor (opcionális) felirat színe felső ikon esetén
 * @param topIconVector (opcionális) a felirat fölé illesztendő ikon
 * @param iconTint (opcionális) ikon színe
 * @param onClick gombra klikkeléskor lefuttatandó kód
 * @param style felirat stílusa
 */
@Composable
fun FunctionButton(
    modifier: Modifier,
    enabled: Boolean = true,
    text: String,
    preIconVector: ImageVector? = null,
    forcedBackground: Color? = null,
    forcedTextColor: Color? = null,
    topIconVector: ImageVector? = null,
    iconTint: Color? = null,
    onClick: () -> Unit,
    style: TextStyle = MaterialTheme.typography.button
) {
    // felső ikon nélkül 44, felső ikonnal 70 dp magas a gomb
    val mod = modifier
        .conditional(topIconVector == null) {
            height(44.dp)
        }
        .conditional(topIconVector != null) {
            height(70.dp)
        }
    // Only the resting elevation is zeroed; the other states keep the ButtonDefaults values.
    val elevation = ButtonDefaults.elevation(
        defaultElevation = 0.dp
    )
    // Without forcedBackground the background comes from the functionButtonBackground theme
    // attribute.
    Button(
        onClick = onClick,
        modifier = mod,
        enabled = enabled,
        elevation = elevation,
        shape = RoundedCornerShape(8.dp),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = forcedBackground ?: getColor(R.attr.functionButtonBackground)
        )
    ) {
        // Plain label only when neither icon is given; forcedTextColor has no effect here.
        if (topIconVector == null && preIconVector == null) {
            Text(
                style = style,
                text = text,
                color = getColor(R.attr.functionButtonText)
            )
        } else {
            // With both icons set, the top icon layout is used and the leading icon is ignored.
            if (topIconVector != null) {
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Center,
                ) {
                    // The icon is decorative because the label already describes the button.
                    Icon(
                        imageVector = topIconVector,
                        contentDescription = null,
                        tint = iconTint ?: getColor(R.attr.functionButtonText),
                    )
                    Spacer(modifier = Modifier.height(8.dp))

                    // Kept to one unwrapped, ellipsized line because the button is fixed at 70 dp.
                    // forcedTextColor applies only in this layout.
                    Text(
                        style = style,
                        text = text,
                        color = forcedTextColor ?: getColor(R.attr.functionButtonText),
                        overflow = TextOverflow.Ellipsis,
                        softWrap = false,
                        maxLines = 1
                    )
                }
            } else if (preIconVector != null) {
                // The icon sits left of the label, 4 dp apart, and the label uses the theme color even
                // when forcedTextColor is set.
                Icon(
                    imageVector = preIconVector,
                    contentDescription = null,
                    tint = iconTint ?: getColor(R.attr.functionButtonText),
                )
                Spacer(modifier = Modifier.width(4.dp))
                Text(
                    style = style,
                    text = text,
                    color = getColor(R.attr.functionButtonText)
                )
            }
        }
    }
}
