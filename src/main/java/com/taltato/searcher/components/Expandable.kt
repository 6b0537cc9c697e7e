/*
 * Draws a collapsible section: a full-width clickable header row, then collapsed content that is
 * always shown, then extra content only while the section is both expandable and expanded. The
 * composable keeps no state of its own. The caller owns `expanded`, gets toggle requests through
 * `onExpandChanged`, and must write the new value back for anything to change. An angle animated
 * between 0 and 180 degrees either rotates a custom expand slot or is handed to `TertiaryButton`,
 * while the column animates its size as content comes and goes.
 */
package com.taltato.searcher.components

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.taltato.searcher.R
import com.taltato.searcher.components.buttons.TertiaryButton

/**
 * Defaults are evaluated in the caller's composition, so `expandAnimation` follows the `expanded`
 * passed in. For example, `expanded = true` animates the angle toward 180f, and `false` animates
 * it back toward 0f.
 */
@Composable
fun Expandable(
    modifier: Modifier = Modifier,
    expandable: Boolean = true,
    expanded: Boolean = false,
    onExpandChanged: (Boolean) -> Unit,
    leading: @Composable (RowScope.() -> Unit)? = null,
    expandIcon: ImageVector,
    expandTint: Color,
    title: @Composable (RowScope.() -> Unit)? = null,
    expandText: String? = stringResource(R.string.show_more),
    collapseText: String? = stringResource(R.string.show_fewer),
    expand: @Composable (RowScope.(Modifier) -> Unit)? = null,
    content: @Composable () -> Unit,
    collapsedContent: @Composable () -> Unit,
    contentAnimation: FiniteAnimationSpec<IntSize> = tween(
        durationMillis = 300,
        easing = LinearOutSlowInEasing
    ),
    expandAnimation: State<Float> = animateFloatAsState(targetValue = if (expanded) 180f else 0f)
) {
    // `animateContentSize` smooths the height jump when `content()` is added or removed, using a
    // 300 ms tween unless `contentAnimation` is overridden.
    Column(
        modifier =
        modifier
            .fillMaxWidth()
            .animateContentSize(animationSpec = contentAnimation)
    ) {
        Row(
            modifier = Modifier
                .clickable {
                    // Reports the negated value rather than flipping anything locally. The row
                    // stays clickable even when `expandable` is false, so the callback still fires
                    // then.
                    onExpandChanged(!expanded)
                }
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            // Both slots run in this `RowScope`, so they can use row-only modifiers such as
            // `weight`.
            leading?.invoke(this)
            title?.invoke(this)
            if (expand != null) {
                // A custom expand slot takes priority over the built-in button and is drawn even
                // when `expandable` is false. It receives a modifier already rotated to the
                // current angle, which it must apply for the rotation to show.
                expand(Modifier.rotate(expandAnimation.value))
            } else if (expandable) {
                if (title != null) {
                    // The weighted spacer pushes the button to the row's end only when a title
                    // sits at its start. Without a title, `Arrangement.Center` centers the button.
                    Spacer(modifier = Modifier.weight(1f))
                }
                // The label is `collapseText` while expanded and `expandText` otherwise. A null
                // label becomes an empty string.
                TertiaryButton(
                    text = (if (expanded) collapseText else expandText) ?: "",
                    modifier = Modifier
                        .wrapContentWidth()
                        .padding(bottom = 8.dp),
                    onClick = { onExpandChanged(!expanded) },
                    expandAnimation = expandAnimation,
                    postIcon = expandIcon
                )
            }
        }
        // Composed on every pass, above the expanded content.
        collapsedContent()
        // Both flags are required: `expanded = true` with `expandable = false` adds nothing.
        if (expandable && expanded) {
            content()
        }
    }
}

@Composable
@Preview(showBackground = true)
fun ExpandablePreview() {
    // The preview keeps the state in `remember`, and the callback writes it back, closing the loop
    // that `Expandable` needs to toggle.
    var expanded by remember { mutableStateOf(false) }

    Expandable(
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
        expanded = expanded,
        onExpandChanged = { newState -> expanded = newState },
        leading = {
            Icon(
                imageVector = Icons.Filled.Star,
                contentDescription = null
            )
            Spacer(modifier = Modifier.width(4.dp))
        },
        expandIcon = Icons.Filled.KeyboardArrowDown,
        expandTint = Color.Gray,
        title = { Text("Expandable section") },
        content = {
            Text(
                modifier = Modifier,
                text = "This is a fully expandable section.\nClick the arrow to toggle."
            )
        },
        collapsedContent = {
            Text("This is a non-expandable section.")
        }
    )
}

@Composable
@Preview(showBackground = true)
fun ExpandableWithoutIconPreview() {
    // Without a leading slot, the title starts the header row.
    var expanded by remember { mutableStateOf(false) }

    Expandable(
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
        expanded = expanded,
        onExpandChanged = { newState -> expanded = newState },
        expandIcon = Icons.Filled.KeyboardArrowDown,
        expandTint = Color.Gray,
        title = { Text("Expandable section") },
        content = {
            Text(
                modifier = Modifier,
                text = "This is a fully expandable section.\nClick the arrow to toggle."
            )
        },
        collapsedContent = {
            Text("This is a non-expandable section.")
        }
    )
}
