/*
 * Renders an ad's properties as titled label/value rows inside an Expandable headed by the details
 * string. The first three properties go into the collapsed slot and the rest into the content
 * slot, so together they cover the list once. The expanded flag lives in local remembered state
 * and changes only through the onExpandChanged callback.
 */
package com.taltato.searcher.features.adDetail.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp

import com.taltato.searcher.R
import com.taltato.searcher.components.Expandable
import com.taltato.searcher.components.PropertyRow
import com.taltato.searcher.components.getColor
import com.taltato.searcher.data.adData.Property

@Composable
fun DetailSection (
    properties : List<Property>
) {
    // Kept per composition, so the section's open or closed state survives recomposition.
    var expanded by remember { mutableStateOf( false ) }
    // Expansion is offered only above three properties, the same count the collapsed slot takes,
    // so the content slot is never empty while expandable.
    Expandable (
        expandable = properties.count() > 3,
        expanded = expanded,
        onExpandChanged = { expanded = it },
        expandIcon = ImageVector.vectorResource(R.drawable.ic_chevron_down),
        expandTint = getColor(R.attr.brandColor),
        title = { Text(text = stringResource(R.string.details)) },
        content = {
            Column(
                modifier = Modifier.padding( start = 16.dp, top = 16.dp, end = 16.dp, bottom = 0.dp ),
                verticalArrangement = Arrangement.spacedBy( 16.dp ),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Starts at index 3 to continue after the collapsed rows; with three or fewer
                // properties the range is empty, e.g. five properties render indices 3 and 4 here.
                for (i in 3..<properties.count()) {
                    PropertyRow(Modifier, title = properties[i].name, value = properties[i].value)
                    // Compares with equals against the last element, so a separator follows every
                    // row but the final one; with five distinct properties one appears after index
                    // 3.
                    if (properties[i] != properties.last()) {
                        Spacer(
                            modifier = Modifier
                                .height(1.dp)
                                .fillMaxWidth()
                                .background(getColor(R.attr.lineColor))
                        )
                    }
                }
            }
        },
        collapsedContent = {
            Column(
                modifier = Modifier.padding( start = 16.dp, top = 16.dp, end = 16.dp, bottom = 0.dp ),
                verticalArrangement = Arrangement.spacedBy( 16.dp ),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // take(3) returns the whole list when it is shorter, so one or two properties
                // still render.
                properties.take(3).forEach {
                    PropertyRow(Modifier, title = it.name, value = it.value)

                    // For lists longer than three the last element is not among these rows, so
                    // each gets a separator line.
                    if (it != properties.last()) {
                        Spacer(
                            modifier = Modifier
                                .height(1.dp)
                                .fillMaxWidth()
                                .background(getColor(R.attr.lineColor))
                        )
                    }
                }
            }
        }
    )
}
