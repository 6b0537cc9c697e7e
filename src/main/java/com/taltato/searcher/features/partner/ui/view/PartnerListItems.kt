/*
 * Supplies the content of a lazy list as a reusable function object, emitting one row per entry of
 * the suggests list. Each row is a full-width, 44 dp tall, vertically centred line. A click on a
 * row is handled by a SuggestionSelectAction built from the list, the row index, the fragment and
 * the shared location state. The row text is the entry's formatted label, extended with its
 * appendix in parentheses when one is present.
 */
package com.taltato.searcher.features.partner.ui.view

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp

import com.taltato.searcher.R
import com.taltato.searcher.components.getColor
import com.taltato.searcher.features.autosuggest.service.model.Suggest

internal class PartnerListItems(
    val suggests: ArrayList<Suggest>,
    val fragment: PartnerListFragment,
    val locationState: MutableState<TextFieldValue>
) : (LazyListScope) -> Unit {
    /**
     * animateItemPlacement is an experimental foundation API, so this opt-in is required; it
     * animates position changes of rows identified by their keys.
     */
    @OptIn(ExperimentalFoundationApi::class)
    override fun invoke(it: LazyListScope) {

        it.items(
            count = suggests.size,
            key = SuggestionIndexKey,
            itemContent = {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(44.dp)
                        .clickable(onClick = SuggestionSelectAction(suggests, it, fragment, locationState))
                        .animateItemPlacement(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                    content = {
                        var label = "${suggests[it].labelFormatted}"
                        if (suggests[it].appendix != null && suggests[it].appendix!!.isNotEmpty()) {
                            // Only a non-null, non-empty appendix is added: label "Central" with
                            // appendix "North" becomes "Central (North)", otherwise the label
                            // stays unchanged.
                            label += " (${suggests[it].appendix})"
                        }

                        Text(
                            text = label,
                            modifier = Modifier.padding(horizontal = 16.dp),
                            color = getColor(R.attr.primaryTextColor),
                            style = MaterialTheme.typography.subtitle2
                        )
                    }
                )
            }
        )

    }
}
