/*
 * Shows a modal list of text options as radio rows and reports the index of the row the user taps.
 * SingleSelectDialog keeps the chosen index and a pending flag in remembered state, and draws each
 * row with the text-based RadioButton overload. A row counts as selected when its text equals the
 * text of the selected option. A tap stores the index, then 200 ms later on the main looper calls
 * onSubmitButtonClick and then onDismissRequest, so there is no separate submit button.
 */
package com.taltato.searcher.components

import android.os.Handler
import android.os.Looper
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.taltato.searcher.R

/**
 * While optionsList is non-empty, defaultSelected must be a valid index into it, because each row
 * reads optionsList[selectedItem.value]; an empty list composes no rows, so that lookup never
 * runs.
 */
@Composable
fun SingleSelectDialog(
    title: String,
    subtitle: String? = null,
    optionsList: List<String>,
    defaultSelected: Int,
    onSubmitButtonClick: (selectedItemIndex: Int) -> Unit,
    onDismissRequest: () -> Unit
) {
    // remember has no key, so a different defaultSelected passed in on recomposition is ignored
    // while the dialog stays composed.
    val selectedItem = remember { mutableStateOf(defaultSelected) }
    // Stays true from a tap until the delayed submit runs, and taps in between return early, so a
    // burst of taps yields a single submit.
    val submitPending = remember { mutableStateOf(false) }
    val cornerRadius = 16.dp

    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties()
    ) {
        Column(
            modifier = Modifier
                .wrapContentHeight()
                .fillMaxWidth()
                .background(
                    color = getColor(R.attr.primaryBackground),
                    shape = RoundedCornerShape(cornerRadius)
                )
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = title,
                modifier = Modifier.padding(bottom = 4.dp),
                color = getColor(R.attr.primaryTextColor),
                style = MaterialTheme.typography.h2
            )

            // A null subtitle leaves out the whole row, including its 4 dp bottom gap.
            if (subtitle != null) {
                Text(
                    text = subtitle,
                    modifier = Modifier.padding(bottom = 4.dp),
                    color = colorResource(id = R.color.error_red),
                    style = MaterialTheme.typography.subtitle2
                )
            }

            // Lists taller than 350 dp scroll inside the dialog instead of growing it.
            LazyColumn(
                modifier = Modifier
                    .heightIn(max = 350.dp)
                    .background(
                        color = getColor(R.attr.primaryBackground)
                    ),
                contentPadding = PaddingValues(
                    horizontal = 0.dp,
                    vertical = 0.dp
                ),
            ) {
                items(optionsList.size) {
                    RadioButton(
                        text = optionsList[it],
                        selectedValue = optionsList[selectedItem.value],
                        onClickListener = onClick@{ elementText ->
                            if (submitPending.value) return@onClick
                            submitPending.value = true
                            // indexOf returns the first match, so for ["A", "B", "A"] a tap on the
                            // third row submits 0.
                            selectedItem.value = optionsList.indexOf(elementText)
                            val handler = Handler(Looper.getMainLooper())
                            // The 200 ms delay lets the newly checked radio render before the
                            // dialog closes, and the posted block runs on the main thread.
                            handler.postDelayed({
                                onSubmitButtonClick(selectedItem.value)
                                // Submit runs before dismiss, so the caller gets the index before
                                // it closes the dialog.
                                onDismissRequest()
                                submitPending.value = false
                            }, 200)
                        }
                    )
                }
            }
        }
    }
}

@Composable
fun RadioButton(
    text: String,
    selectedValue: String,
    onClickListener: (text: String) -> Unit
) {
    // The whole row is the click target and carries radio-button semantics, so taps on the label
    // reach the same handler.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(role = Role.RadioButton,
                onClick = { onClickListener(text) })
            .padding(vertical = 10.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The named selected, onClick and colors arguments resolve this call to the Material
        // RadioButton, not this overload; onClick is null because the Row handles clicks.
        RadioButton(
            selected = (text == selectedValue),
            onClick = null,
            colors = RadioButtonDefaults.colors(
                selectedColor = getColor(R.attr.brandColor),
                unselectedColor = getColor(R.attr.strokeColor)
            )
        )
        Text(
            text = text,
            modifier = Modifier.padding(start = 4.dp),
            color = getColor(R.attr.primaryTextColor),
            style = MaterialTheme.typography.subtitle2
        )
    }
}
