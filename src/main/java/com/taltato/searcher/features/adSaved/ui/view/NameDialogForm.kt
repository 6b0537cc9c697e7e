/*
 * Lays out the rename dialog: a header, a single-line name field bound to nameState, and a
 * right-aligned row with Cancel and Save buttons. Typing goes through NameFieldChange with the
 * fragment, and the view state's nameError drives both the field's error styling and its message.
 * Cancel runs NameDialogCancelAction, and Save runs SaveNameAction, which acts only while
 * nameError is null, so an invalid name leaves the dialog open. The column expects a bounded
 * height from its caller, such as the fixed 240dp card.
 */
package com.taltato.searcher.features.adSaved.ui.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp

import com.taltato.searcher.R
import com.taltato.searcher.components.SectionHeader
import com.taltato.searcher.components.buttons.PrimaryButton
import com.taltato.searcher.components.input.InputField
import com.taltato.searcher.features.adObservers.data.AdObserver
import com.taltato.searcher.features.adSaved.ui.viewmodel.SavedSearchesViewState

@Composable
internal fun NameDialogForm(
    focusRequester: FocusRequester,
    viewStateSavedSearches: SavedSearchesViewState,
    nameState: MutableState<TextFieldValue>,
    fragment: SavedFragmentC,
    savedSearch: AdObserver,
) {
    Column(
        modifier = Modifier.padding(16.dp)
    ) {
        SectionHeader(title = stringResource(id = R.string.ad_observer_mod_name))
        Spacer(modifier = Modifier.height(32.dp))

        // The field shows nameState.value, so the text only changes if NameFieldChange writes the
        // new value back into nameState.
        InputField(
            modifier = Modifier.wrapContentSize(),
            focusRequester = focusRequester,
            placeholder = { Text(text = stringResource(id = R.string.ad_observer_mod_name)) },
            onValueChange = NameFieldChange(nameState, fragment),
            isError = viewStateSavedSearches.nameError != null,
            errorMessage = viewStateSavedSearches.nameError,
            textState = nameState.value,
            isEnabled = true,
            singleLine = true,
            keyboardOptions = KeyboardOptions(
                capitalization = KeyboardCapitalization.Sentences,
                keyboardType = KeyboardType.Text,
            ),
        )
        // Takes all remaining height in the column, so the button row sits at the bottom instead
        // of right under the input.
        Spacer(modifier = Modifier.weight(1f))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.End
        ) {
            PrimaryButton(
                enabled = true, text = stringResource(id = R.string.cancel),
                modifier = Modifier, onClick = NameDialogCancelAction(fragment)
            )

            Spacer(modifier = Modifier.width(8.dp))

            // The action holds the same view state and nameState objects, so it reads the name and
            // error as they are when the button is clicked.
            PrimaryButton(
                enabled = true, text = stringResource(id = R.string.save),
                modifier = Modifier, onClick = SaveNameAction(viewStateSavedSearches, fragment, savedSearch, nameState)
            )
        }
    }
}
