/*
 * Shows the model's title and content in a markdown dialog, forwarding the dismiss callback.
 */
package com.taltato.searcher.components.legal

import androidx.compose.runtime.Composable
import com.taltato.searcher.components.dialog.MarkDownDialog
import com.taltato.searcher.remoteconfig.LegalCreditInfoModel

@Composable
fun OpenLegalContent(model: LegalCreditInfoModel?, onDismissRequest: () -> Unit) {
    // A null model composes nothing, so no dialog appears.
    model?.let {
        MarkDownDialog(
            title = model.title,
            markDownText = model.content,
            onDismissRequest = onDismissRequest
        )
    }
}
