/*
 * Adds 16 dp of top padding to whatever modifier it receives, as a reusable modifier transform.
 */
package com.taltato.searcher.features.partner.ui.view

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object PartnerListPadding : (Modifier) -> Modifier {
    override fun invoke(it: Modifier): Modifier {
        return it.padding(top = 16.dp)
    }
}
