/*
 * Shows an ad's description as an expandable section that starts collapsed at five lines and
 * offers expansion only when the text overflows that limit. The collapsed Text reports its layout
 * into local state, and a derived state reads that layout's height overflow to decide whether
 * Expandable may expand. The user's toggle comes back through onExpandChanged and is written into
 * expanded. While expanded, the collapsed slot emits nothing and the content slot shows the full
 * text.
 */
package com.taltato.searcher.features.adDetail.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.taltato.searcher.R
import com.taltato.searcher.components.Expandable
import com.taltato.searcher.components.getColor
import com.taltato.searcher.data.adData.AdModel

@Composable
fun DescriptionSection(ad: AdModel) {
    // With a null description, nothing is emitted, including the header.
    ad.description?.let { description ->
        var expanded by remember { mutableStateOf(false) }
        // This is null until the collapsed Text lays out. It keeps its last value after that Text
        // leaves composition, so isExpandable keeps its last answer while the section is expanded.
        var textLayoutResult: TextLayoutResult? by remember { mutableStateOf<TextLayoutResult?>(null) }
        // Only expandable when the collapsed text does not fit
        val isExpandable by remember {
            // derivedStateOf reads textLayoutResult's state, so it recomputes whenever a new
            // layout arrives, even though remember has no keys.
            derivedStateOf {
                // Before the first layout, this yields false. A three-line description never
                // overflows and stays fixed, while a seven-line one exceeds the five-line cap and
                // becomes expandable.
                textLayoutResult?.didOverflowHeight ?: false
            }
        }
        val arrow = ImageVector.vectorResource(id = R.drawable.ic_chevron_down)
        val tint = getColor(R.attr.brandColor)
        val verticalArrangement = Arrangement.Top
        val horizontalAlignment = Alignment.Start

        Column(
            verticalArrangement = verticalArrangement,
            horizontalAlignment = horizontalAlignment
        ) {
            // expanded changes only through this callback, so Expandable drives the toggle but the
            // state lives here.
            Expandable(
                expandable = isExpandable,
                expanded = expanded,
                onExpandChanged = {
                    expanded = it
                },
                expandIcon = arrow,
                expandTint = tint,
                title = ComposableSingletonsDescriptionSectionKt.descriptionHeader,
                content = {
                    Text(
                        text = description,
                        modifier = Modifier.padding(
                            start = 16.dp,
                            top = 16.dp,
                            end = 16.dp,
                        ),
                        color = getColor(R.attr.primaryTextNew),
                        lineHeight = 22.sp,
                        maxLines = Int.MAX_VALUE,
                        style = MaterialTheme.typography.subtitle2,
                    )
                },
                collapsedContent = {
                    if (!expanded) {
                        // With maxLines 5 and an ellipsis, this Text is truncated. onTextLayout
                        // feeds each layout back, so overflow is measured on this truncated copy
                        // rather than on the unlimited Text in content.
                        Text(
                            text = description,
                            modifier = Modifier.padding(
                                start = 16.dp,
                                top = 16.dp,
                                end = 16.dp,
                            ),
                            color = getColor(R.attr.primaryTextNew),
                            lineHeight = 22.sp,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 5,
                            onTextLayout = { textLayoutResult = it },
                            style = MaterialTheme.typography.subtitle2,
                        )
                    }
                },
            )
        }
    }
}
