/*
 * Holds composable lambdas as fields of one object, so every access returns the same lambda
 * instance.
 */
package com.taltato.searcher.features.adSaved.ui.view

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.taltato.searcher.R
import com.taltato.searcher.components.BottomLoading
import com.taltato.searcher.components.HintText

internal object ComposableSingletonsSavedFragmentCKt {
    /**
     * Draws nothing, for slots that need a composable.
     */
    val empty: @Composable () -> Unit = { }

    /**
     * Has a LazyItemScope receiver, so it can serve as list item content.
     */
    val bottomLoadingItem: @Composable LazyItemScope.() -> Unit = { BottomLoading() }

    val commentHint: @Composable () -> Unit = {
        HintText(stringResource(id = R.string.comment))
    }

    val nameHint: @Composable () -> Unit = {
        HintText(stringResource(id = R.string.name))
    }
}
