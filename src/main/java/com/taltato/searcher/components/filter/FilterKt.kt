/*
 * Holds reusable composable lambdas, an empty one and hint texts for minimum and maximum, as
 * object fields so each is created once.
 */
package com.taltato.searcher.components.filter

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.taltato.searcher.R
import com.taltato.searcher.components.HintText

object `ComposableSingletons$FilterKt` {
    /**
     * Draws nothing when invoked.
     */
    internal val lambda_1: @Composable () -> Unit = {}

    internal val lambda_2: @Composable () -> Unit = {
        HintText(stringResource(R.string.min))
    }

    internal val lambda_3: @Composable () -> Unit = {
        HintText(stringResource(R.string.max))
    }

    internal val lambda_4: @Composable () -> Unit = {
        HintText(stringResource(R.string.max))
    }
}
