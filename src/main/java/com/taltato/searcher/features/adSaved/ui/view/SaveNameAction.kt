/*
 * Saves the edited name as a click handler for the rename dialog's Save button.
 */
package com.taltato.searcher.features.adSaved.ui.view

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

import com.taltato.searcher.features.adObservers.data.AdObserver
import com.taltato.searcher.features.adSaved.ui.viewmodel.SavedSearchesViewState

internal class SaveNameAction(
    private val viewStateSavedSearches: SavedSearchesViewState,
    private val fragment: SavedFragmentC,
    private val savedSearch: AdObserver,
    private val nameState: MutableState<TextFieldValue>,
) : () -> Unit {
    override fun invoke() {
        // With a name error present, a click does nothing and the dialog stays open.
        if (viewStateSavedSearches.nameError == null) {
            fragment.vm.modifyName(savedSearch, nameState.value.text)
            // Runs only after the name has been passed to modifyName.
            fragment.vm.consumeNameDialog()
        }
    }
}
