/*
 * Shows an error dialog with a fixed title on the shared Dialog.
 */
package com.taltato.searcher.components.error

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.taltato.searcher.R
import com.taltato.searcher.components.Dialog
import com.taltato.searcher.features.share.ErrorEvent

@Composable
fun ErrorDialog(
    event: ErrorEvent? = null,
    onDismissRequest: (() -> Unit)? = null,
    onPositiveButtonClick: () -> Unit = {}
) {
    // When event or its errorMessage is null, the subtitle falls back to the default string;
    // onDismissRequest stays nullable and the positive click defaults to a no-op.
    Dialog(
        title = stringResource(R.string.list_error_title),
        subTitle = event?.errorMessage ?: stringResource(R.string.list_error_subtitle),
        onDismissRequest = onDismissRequest,
        onPositiveButtonClick = onPositiveButtonClick,
    )
}
