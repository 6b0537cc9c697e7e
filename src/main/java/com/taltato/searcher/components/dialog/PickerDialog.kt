/*
 * Shows a modal dialog for picking a range from one list of strings. Two side-by-side pickers
 * share optionsList, and each keeps its current string in its own remembered state; a short dash
 * sits between them. Cancel and outside dismissal only call onDismissRequest. OK turns both picked
 * strings back into list indices, passes them as (min, max) to onSubmitButtonClick, then
 * dismisses. Nothing here keeps min at or below max.
 */
package com.taltato.searcher.components.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.taltato.searcher.R
import com.taltato.searcher.components.ListItemPicker
import com.taltato.searcher.components.buttons.PrimaryButton
import com.taltato.searcher.components.buttons.SecondaryButton
import com.taltato.searcher.components.getColor

/**
 * defaultMinSelected and defaultMaxSelected must be valid indices into optionsList, since the
 * initial lookups index the list directly; an out-of-range index or an empty list throws before
 * anything is drawn.
 */
@Composable
fun PickerDialog(
    title : String,
    optionsList : List<String>,
    defaultMinSelected : Int,
    defaultMaxSelected : Int,
    onSubmitButtonClick : (Int, Int) -> Unit,
    onDismissRequest : () -> Unit,
) {
    // The state holds the selected string rather than its index, and remember has no keys, so
    // later changes to optionsList or the defaults do not reset it while the dialog stays
    // composed. For example, options ["1","2","3"] with defaultMinSelected 0 start the left picker
    // at "1".
    var minState by remember { mutableStateOf(optionsList[defaultMinSelected])}
    var maxState by remember { mutableStateOf(optionsList[defaultMaxSelected])}

    // A back press or a tap outside goes straight to onDismissRequest, so the picked values are
    // dropped without reaching onSubmitButtonClick.
    Dialog(onDismissRequest = { onDismissRequest() }) {
        Column(
            modifier = Modifier
                .background(
                    getColor(R.attr.primaryBackground),
                    RoundedCornerShape(16.dp)
                )
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(text = title, color = getColor(R.attr.primaryTextColor), style = MaterialTheme.typography.h2)
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 32.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                // The label lambda shows each option unchanged; every value the picker reports
                // replaces minState, which recomposes the dialog with the new selection.
                ListItemPicker(
                    modifier = Modifier.widthIn(min = 100.dp, max = 100.dp),
                    label = { it },
                    value = minState,
                    onValueChange = { minState = it },
                    primaryColor = getColor(R.attr.brandColor),
                    optionsList
                )
                Spacer(Modifier.width(16.dp))
                // Narrowed to 12dp and centred vertically, this divider draws the short dash
                // between the lower and upper pickers.
                Divider(
                    modifier = Modifier
                        .widthIn(min = 12.dp, max = 12.dp)
                        .align(Alignment.CenterVertically)
                        .padding(top = 12.dp, bottom = 12.dp)
                        .clip(RoundedCornerShape(16.dp)),
                    thickness = 2.dp,
                    color = getColor(R.attr.secondaryTextColor)
                )
                Spacer(Modifier.width(16.dp))
                // Same setup as the left picker, but writes into maxState, so the two selections
                // change independently.
                ListItemPicker(
                    modifier = Modifier.widthIn(min = 100.dp, max = 100.dp),
                    label = { it },
                    value = maxState,
                    onValueChange = { maxState = it },
                    primaryColor = getColor(R.attr.brandColor),
                    optionsList
                )
            }
            Row(
                modifier = Modifier.padding(top = 32.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The weighted spacer takes the row's spare width, which pushes both buttons
                // toward its end.
                Spacer(modifier = Modifier.weight(1f))
                SecondaryButton(
                    enabled = true,
                    text = stringResource(R.string.cancel),
                    modifier = Modifier
                        .padding(end = 8.dp, bottom = 16.dp)
                        .height(44.dp)
                        .wrapContentWidth(Alignment.CenterHorizontally),
                    onClick = { onDismissRequest() }
                )
                // indexOf returns the first matching position, so duplicate strings in optionsList
                // map to their earliest index. Picking "1" and "3" from ["1","2","3"] submits (0,
                // 2). The submit callback runs before dismissal, so the caller gets the values
                // before the dialog closes.
                PrimaryButton(
                    enabled = true,
                    text = stringResource(R.string.ok),
                    modifier = Modifier
                        .padding(end = 8.dp, bottom = 16.dp)
                        .height(44.dp)
                        .wrapContentWidth(Alignment.CenterHorizontally),
                    onClick = {
                        onSubmitButtonClick(optionsList.indexOf(minState), optionsList.indexOf(maxState))
                        onDismissRequest()
                    }
                )
            }
        }
    }
}
