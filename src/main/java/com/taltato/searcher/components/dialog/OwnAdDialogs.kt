/*
 * Builds two confirmation dialogs for the user's own ad on the shared Dialog: one switches the ad
 * between active and inactive, the other confirms removal, and both forward the caller's callbacks
 * unchanged.
 */
package com.taltato.searcher.components.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.taltato.searcher.R
import com.taltato.searcher.components.Dialog

@Composable
fun OwnAdStatusDialog(
    inactive: Boolean,
    onDismissRequest: () -> Unit,
    onPositiveButtonClick: () -> Unit
) {
    // The inactive flag picks all three texts, so true shows the activate wording and false the
    // inactivate wording; button labels go in as resource ids, titles as resolved strings.
    Dialog(
        title = stringResource(
            id = if (inactive) R.string.activate_ad_title else R.string.inactivate_ad_title
        ),
        subTitle = stringResource(
            id = if (inactive) R.string.activate_ad_message else R.string.inactivate_ad_message
        ),
        positiveButtonText = if (inactive) R.string.activate_ad_pos else R.string.inactivate_ad_pos,
        negativeButtonText = R.string.cancel,
        true,
        onDismissRequest = onDismissRequest,
        onPositiveButtonClick = onPositiveButtonClick
    )
}

@Composable
fun OwnAdRemoveDialog(
    onDismissRequest: () -> Unit,
    onPositiveButtonClick: () -> Unit
) {
    Dialog(
        title = stringResource(R.string.remove_ad_title),
        subTitle = stringResource(R.string.remove_ad_message),
        positiveButtonText = R.string.delete,
        negativeButtonText = R.string.cancel,
        true,
        onDismissRequest = onDismissRequest,
        onPositiveButtonClick = onPositiveButtonClick
    )
}
