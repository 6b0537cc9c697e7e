/*
 * Wraps an optional credit-click callback in a composable icon button that shows the shared credit
 * icon; with a null callback, taps do nothing.
 */
package com.taltato.searcher.components.adcard

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class CreditButtonContent(
    private val onCreditClick: (() -> Unit)?
) {
    @Composable
    operator fun invoke() {
        IconButton(
            onClick = { onCreditClick?.invoke() },
            modifier = Modifier,
            content = ComposableSingletonsPrimaryAdCardKt.creditIcon
        )
    }
}
