/*
 * Renders a row with a fixed-width block holding a title and a label on the left, and an arrow
 * button pushed to the right edge. The caller's onClick goes straight to the button, so only the
 * button reacts to taps. The row holds no state of its own.
 */
package com.taltato.searcher.features.adDetail.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.taltato.searcher.R
import com.taltato.searcher.components.buttons.FunctionImageButton
import com.taltato.searcher.components.getColor

@Composable
fun MoneyCalculatorSection(
    onClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(0.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The fixed 260dp width keeps long text from crowding the button, so the text wraps inside
        // this width instead.
        Column(
            modifier = Modifier.width(260.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The title is capped at two lines, so longer translations are cut off rather than
            // growing the row.
            Text(
                text = stringResource(id = R.string.money_calc_title),
                color = getColor(R.attr.primaryTextNew),
                style = MaterialTheme.typography.h3,
                maxLines = 2
            )
            Spacer(modifier = Modifier.height(4.dp))

            Text(
                text = stringResource(id = R.string.money_calc_label),
                color = getColor(R.attr.primaryTextNew),
                style = MaterialTheme.typography.subtitle2
            )
        }

        // The weight takes up all width left over by both columns, which pushes the button to the
        // end of the row.
        Spacer(modifier = Modifier.weight(1f))

        Column(
            modifier = Modifier.wrapContentWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The button gets no extra modifier, so it keeps its own size within the wrap-content
            // column.
            FunctionImageButton(
                onClick = onClick,
                painter = painterResource(R.drawable.ic_arrow_right)
            )
        }
    }
}
