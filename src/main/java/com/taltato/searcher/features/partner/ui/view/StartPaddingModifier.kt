/*
 * Modifier transformer that appends 16 dp of padding at the start and top edges to whatever
 * modifier it receives.
 */
package com.taltato.searcher.features.partner.ui.view

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object StartPaddingModifier : (Modifier) -> Modifier {
    override fun invoke(it: Modifier): Modifier {
        return it.padding(start = 16.dp, top = 16.dp)
    }
}
