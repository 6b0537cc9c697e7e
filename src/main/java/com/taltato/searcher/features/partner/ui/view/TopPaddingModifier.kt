/*
 * Modifier transformer that appends 16 dp of top padding to the modifier it receives.
 */
package com.taltato.searcher.features.partner.ui.view

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object TopPaddingModifier : (Modifier) -> Modifier {
    override fun invoke(it: Modifier): Modifier {
        return it.padding(top = 16.dp)
    }
}
