/*
 * Shows a modal list of string options as checkbox rows under a title, with cancel and confirm
 * buttons. MultiSelectDialog owns the dialog and the selection, and draws each option with
 * CheckBoxRow. CheckBoxRow only reports taps upward; the dialog's listener then edits the
 * selection list and flips the row's checked state. The selection is the caller's own MutableList,
 * changed as rows toggle, and confirming dismisses the dialog and then passes that same list to
 * onSubmitButtonClick.
 */
package com.taltato.searcher.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.taltato.searcher.R
import com.taltato.searcher.components.buttons.PrimaryButton
import com.taltato.searcher.components.buttons.SecondaryButton

/**
 * Builds the dialog from optionsList and selectedItems. Rows start checked when their text is
 * already in selectedItems, and every toggle adds to or removes from that list at once, not on
 * confirm.
 */
@Composable
fun MultiSelectDialog(
    title: String,
    optionsList: List<String>,
    selectedItems: MutableList<String>,
    onSubmitButtonClick: (List<String>) -> Unit,
    onDismissRequest: () -> Unit
) {
    // The passed list is edited in place as boxes are checked and unchecked
    val selectedOptions = remember { mutableStateOf(selectedItems) }
    Dialog(onDismissRequest = { onDismissRequest.invoke() }, properties = DialogProperties()) {
        Column(
            modifier = Modifier
                .wrapContentHeight()
                .background(
                    getColor(R.attr.primaryBackground),
                    RoundedCornerShape(16.dp)
                )
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                modifier = Modifier.padding(bottom = 4.dp),
                text = title,
                color = getColor(R.attr.primaryTextColor),
                style = MaterialTheme.typography.h2
            )
            // The 350dp cap makes long option lists scroll inside the dialog instead of stretching
            // it.
            LazyColumn(
                modifier = Modifier
                    .heightIn(max = 350.dp)
                    .background(getColor(R.attr.primaryBackground)),
                contentPadding = PaddingValues(horizontal = 0.dp, vertical = 0.dp)
            ) {
                // Rows are indexed by position, so optionsList[it] and the row's remembered state
                // both depend on the list order.
                items(optionsList.size) {
                    // Lazy rows lose remembered state when scrolled out of view. A recreated row
                    // reads its initial value from selectedItems again, which is still correct
                    // because toggles write into that same list.
                    val checkedState = remember {
                        mutableStateOf(selectedItems.contains(optionsList[it]))
                    }
                    CheckBoxRow(
                        text = optionsList[it],
                        checkedState = checkedState,
                        onCheckListener = { selectedValue, isChecked ->
                            if (isChecked) {
                                // This branch runs only when the row was unchecked, because
                                // isChecked is the negation of the current state. If two options
                                // have the same text, checking both adds two copies.
                                selectedOptions.value.add(selectedValue)
                            } else {
                                // remove drops only the first matching entry. With a duplicated
                                // option, unchecking one row leaves the other copy in the list.
                                selectedOptions.value.remove(selectedValue)
                            }
                            checkedState.value = isChecked
                        }
                    )
                }
            }
            Row(
                Modifier.padding(top = 32.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The weighted spacer takes all free width, so both buttons sit at the right end.
                Spacer(Modifier.weight(1f))
                SecondaryButton(
                    true,
                    text = stringResource(R.string.cancel),
                    modifier = Modifier
                        .padding(end = 8.dp)
                        .height(44.dp)
                        .wrapContentWidth(align = Alignment.CenterHorizontally),
                    onClick = { onDismissRequest.invoke() },
                )
                // The dialog is dismissed first, then the submit callback runs. The list it
                // receives is the same object the caller passed in as selectedItems.
                PrimaryButton(
                    true,
                    text = stringResource(R.string.ok),
                    modifier = Modifier
                        .height(44.dp)
                        .wrapContentWidth(align = Alignment.CenterHorizontally),
                    onClick = {
                        onDismissRequest.invoke()
                        onSubmitButtonClick.invoke(selectedOptions.value)
                    },
                )
            }
        }
    }
}

/**
 * Draws one option as a checkbox with a label. The whole row is the tap target, and it calls
 * onCheckListener with the toggled value, for example (text, true) when the row is unchecked. The
 * row never changes checkedState itself, so its checkbox only updates if the listener sets it.
 */
@Composable
fun CheckBoxRow(
    text: String,
    checkedState: MutableState<Boolean>,
    onCheckListener: (String, Boolean) -> Unit
) {
    Row(
        Modifier
            .wrapContentWidth()
            .clickable(
                role = Role.Checkbox,
                onClick = { onCheckListener.invoke(text, !checkedState.value) })
            .padding(vertical = 10.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // With onCheckedChange set to null, the checkbox only displays state. Taps reach the row's
        // click handler instead, so each tap produces one toggle rather than two competing ones.
        Checkbox(
            checked = checkedState.value,
            onCheckedChange = null,
            colors = CheckboxDefaults.colors(
                checkedColor = getColor(R.attr.brandColor),
                uncheckedColor = getColor(R.attr.strokeColor),
                checkmarkColor = Color.White
            )
        )
        Text(
            modifier = Modifier
                .padding(start = 4.dp)
                .fillMaxWidth(),
            text = text,
            color = getColor(R.attr.primaryTextColor),
            style = MaterialTheme.typography.subtitle2
        )
    }
}
