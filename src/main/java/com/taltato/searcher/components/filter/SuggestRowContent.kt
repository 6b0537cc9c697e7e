/*
 * Returns the item lambda for each suggestion row. The row is full width and 44 dp tall, and a
 * click runs AddLocationAction for that index. It shows the suggestion's label, with its appendix
 * when there is one, and it animates when its position in the list changes.
 */
package com.taltato.searcher.components.filter

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import com.taltato.searcher.R
import com.taltato.searcher.components.getColor
import com.taltato.searcher.features.autosuggest.service.model.Suggest
import com.taltato.searcher.features.filter.viewmodel.FilterViewModelC
import java.util.ArrayList

/**
 * The opt-in is needed for animateItemPlacement, which is an experimental foundation API.
 */
@OptIn(ExperimentalFoundationApi::class)
internal fun SuggestRowContent(
    suggests: ArrayList<Suggest>,
    filterVm: FilterViewModelC,
    locationState: MutableState<TextFieldValue>,
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val modifier = Modifier
        .fillMaxWidth()
        .height(44.dp)
        .clickable(onClick = AddLocationAction(suggests, index, filterVm, locationState))
        .animateItemPlacement()
    Row(modifier, Arrangement.Start, Alignment.CenterVertically, {
        // toString turns the label into plain text. For example, label Berlin with appendix Mitte
        // gives Berlin (Mitte), while a null or empty appendix leaves just Berlin.
        var text = suggests[index].labelFormatted.toString();
        // A non-empty appendix is shown in parentheses after the label
        if (suggests[index].appendix != null) {
            // The !! is covered by the null check just above. A whitespace-only appendix has a
            // non-zero length, so it still gets parentheses.
            if (suggests[index].appendix!!.length > 0) {
                text = text + " (" + suggests[index].appendix + ")";
            }
        }
        // Zero padding places the text at the row's start edge with no inset.
        val textModifier: Modifier = Modifier.padding(0.dp, 0.dp);
        // The text colour comes from a theme attribute through getColor, not from a fixed colour.
        Text(text.ifEmpty { "" }, textModifier, getColor(R.attr.primaryTextColor), style = MaterialTheme.typography.subtitle2);
    })
}
