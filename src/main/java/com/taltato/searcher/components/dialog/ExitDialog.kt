/*
 * Builds a confirm-exit prompt on the project's shared Dialog, with yes and cancel buttons.
 */
package com.taltato.searcher.components.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.FragmentActivity
import com.taltato.searcher.R
import com.taltato.searcher.components.Dialog

/**
 * The positive button calls finish() on the given activity; closing the prompt any other way is
 * left to onDismissRequest.
 */
@Composable
fun ExitDialog(
    onDismissRequest: () -> Unit,
    activity: FragmentActivity,
) = Dialog(
    title = stringResource(R.string.exit_dialog_content),
    positiveButtonText = R.string.yes,
    negativeButtonText = R.string.cancel,
    needNegativeButton = true,
    onDismissRequest = onDismissRequest,
    onPositiveButtonClick = { activity.finish() },
)
