/*
 * Fills a lazy list with one row per suggestion. The class is passed where a LazyListScope lambda
 * is expected, and each call adds suggests.size items, all drawn by one shared SuggestRowContent
 * lambda.
 */
package com.taltato.searcher.components.filter

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import com.taltato.searcher.features.autosuggest.service.model.Suggest
import com.taltato.searcher.features.filter.viewmodel.FilterViewModelC
import java.util.ArrayList

internal class SuggestListContent(
    private val suggests: ArrayList<Suggest>,
    private val filterVm: FilterViewModelC,
    private val locationState: MutableState<TextFieldValue>,
) : Function1<LazyListScope, Unit> {
    override fun invoke(scope: LazyListScope) {
        run { val listScope = scope
        // The count and the row lambda use the same suggests list, so each index from 0 until
        // count reads it directly.
        val count = suggests.size;
        // One lambda serves every index; it holds the list, view model and text state, not
        // per-item data.
        val itemContent = SuggestRowContent(suggests, filterVm, locationState);
        // IndexKey gives each row its key, which the rows' placement animation relies on.
        listScope.items(count, key = IndexKey, itemContent = itemContent) }
    }
}
