/*
 * Modifier transform that appends 8 dp of top padding to whatever modifier chain it receives.
 */
package com.taltato.searcher.components.filter

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object TopPaddingModifier : (Modifier) -> Modifier {
    override fun invoke(modifier: Modifier): Modifier = modifier.padding(top = 8.dp)
}
