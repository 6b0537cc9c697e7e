/*
 * Shows a modal dialog where the user types free text for one filter item. The title, placeholder
 * and starting text come from the optional inputDialogEvent in the given state. Pressing OK with
 * non-empty text sends that text to the view model under the event's filterItemId. OK, Cancel and
 * dismissing the dialog all call consumeInputDialog, so each path closes the dialog.
 */
package com.taltato.searcher.components.filter

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.taltato.searcher.R
import com.taltato.searcher.components.HintText
import com.taltato.searcher.components.SectionHeader
import com.taltato.searcher.components.buttons.PrimaryButton
import com.taltato.searcher.components.buttons.SecondaryButton
import com.taltato.searcher.components.getColor
import com.taltato.searcher.components.input.InputField
import com.taltato.searcher.features.filter.viewmodel.FilterViewModelC
import com.taltato.searcher.features.filter.viewmodel.FilterViewState

@Composable
fun FilterInputDialog(filterState: FilterViewState, filterVm: FilterViewModelC) {
    // Created once and handed to InputField; this function never requests focus itself.
    val focusRequester = remember { FocusRequester() }

    // remember has no key, so the starting text is read only when the dialog first enters
    // composition. If inputDialogEvent later changes while the dialog is shown, the text the user
    // is editing is kept.
    val inputState = remember {
        mutableStateOf(
            TextFieldValue(filterState.inputDialogEvent?.currentText ?: "")
        )
    }

    // Both values stay null when there is no event, and the calls below fall back to an empty
    // string.
    val placeHolder = filterState.inputDialogEvent?.placeHolder
    val title = filterState.inputDialogEvent?.filterItemLabel

    // Tapping outside or pressing back calls consumeInputDialog without sending any text, just
    // like Cancel.
    Dialog(properties = DialogProperties(),
           onDismissRequest = { filterVm.consumeInputDialog() }) {
        Column(Modifier
                   .wrapContentHeight()
                   .fillMaxWidth()
                   .background(color = getColor(R.attr.primaryBackground), RoundedCornerShape(16.dp))
                   .padding(16.dp),
               verticalArrangement = Arrangement.Top,
               horizontalAlignment = Alignment.Start,) {

            SectionHeader(title = title ?: "")

            Spacer(modifier = Modifier.height(32.dp))

            // The heightIn minimum and maximum are both 152.dp, which fixes the height of this
            // multi-line field. Each keystroke replaces inputState, and InputField reads it back
            // through textState.
            InputField(
                modifier = Modifier.heightIn(152.dp, 152.dp),
                focusRequester = focusRequester,
                placeholder = { HintText(placeHolder ?: "") },
                onValueChange = { inputState.value = it },
                isError = false,
                errorMessage = "",
                textState = inputState.value,
                isEnabled = true,
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.Sentences,
                    keyboardType = KeyboardType.Text,
                    imeAction = ImeAction.Default
                ),
                singleLine = false,
            )

            Spacer(modifier = Modifier.height(32.dp))

            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top
            ) {
                // Closes the dialog and leaves the filter parameter unchanged.
                SecondaryButton(
                    enabled = true,
                    text = stringResource(id = R.string.cancel),
                    modifier = Modifier,
                    onClick = { filterVm.consumeInputDialog() }
                )
                Spacer(modifier = Modifier.width(8.dp))
                // The text is checked for emptiness only, not trimmed. For example, "" sends
                // nothing and closes the dialog, while "  " (two spaces) is sent as the value.
                PrimaryButton(
                    enabled = true,
                    text = stringResource(id = R.string.ok),
                    modifier = Modifier,
                    onClick = {
                        if (inputState.value.text.isNotEmpty()) {
                            // The !! means the OK path requires inputDialogEvent to be non-null at
                            // the moment of the click. The consumeInputDialog call follows after
                            // the parameter update.
                            filterVm.handleDependenciesAndChangeParam(
                                key = filterState.inputDialogEvent!!.filterItemId,
                                value = inputState.value.text
                            )
                        }
                        filterVm.consumeInputDialog()
                    }
                )
            }
        }
    }
}
