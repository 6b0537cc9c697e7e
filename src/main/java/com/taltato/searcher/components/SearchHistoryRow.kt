/*
 * Draws one search history entry as a row: a history icon, a text column with the optional name
 * above the description, and a delete button at the end. The row stores nothing itself; it passes
 * the same SearchHistory object to onItemClick when the row is tapped and to onRemoveClick when
 * the delete button is tapped.
 */
package com.taltato.searcher.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.taltato.searcher.R
import com.taltato.searcher.components.buttons.FunctionImageButton
import com.taltato.searcher.features.searchHistory.SearchHistory

@Composable
fun SearchHistoryRow(
    modifier: Modifier = Modifier,
    searchHistory: SearchHistory,
    onItemClick: (SearchHistory) -> Unit,
    onRemoveClick: (SearchHistory) -> Unit,
) {
    Row(
        modifier = modifier.clickable { onItemClick(searchHistory) },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_history),
            contentDescription = searchHistory.name,
            modifier = Modifier.size(24.dp)
        )

        Spacer(modifier = Modifier.width(16.dp))

        // weight(1f) gives the column all the width left after the 24 dp icon, the two 16 dp
        // spacers and the button, so long text is ellipsized instead of pushing the button off the
        // row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            // A null or empty name drops this line, leaving the description alone.
            if (!searchHistory.name.isNullOrEmpty()) {
                Text(
                    text = searchHistory.name,
                    color = getColor(R.attr.primaryTextNew),
                    style = MaterialTheme.typography.subtitle2,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
            }

            // The description is always shown, in up to three lines, one more than the name.
            Text(
                text = searchHistory.description,
                color = getColor(R.attr.secondaryTextNew),
                style = MaterialTheme.typography.body1,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3
            )
        }

        Spacer(modifier = Modifier.width(16.dp))

        // This button reports removal of the entry rather than selecting it.
        FunctionImageButton(
            painter = painterResource(id = R.drawable.ic_delete),
            onClick = { onRemoveClick(searchHistory) }
        )
    }
}
