/*
 * Wraps the name form in a rounded card with 16dp padding and a fixed height, and passes every
 * argument through to NameDialogForm unchanged.
 */
package com.taltato.searcher.features.adSaved.ui.view

import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp

import com.taltato.searcher.features.adObservers.data.AdObserver
import com.taltato.searcher.features.adSaved.ui.viewmodel.SavedSearchesViewState

@Composable
internal fun NameDialogCard(
    focusRequester: FocusRequester,
    viewStateSavedSearches: SavedSearchesViewState,
    nameState: MutableState<TextFieldValue>,
    fragment: SavedFragmentC,
    savedSearch: AdObserver,
) {
    Card(
        modifier = Modifier
            .padding(16.dp)
            .heightIn(240.dp, 240.dp),
        shape = RoundedCornerShape(16.dp),
    ) {
        NameDialogForm(focusRequester, viewStateSavedSearches, nameState, fragment, savedSearch)
    }
}
