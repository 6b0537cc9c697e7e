/*
 * Two alert dialogs for the ad report screen: one shows an error message with an OK button, and
 * the other confirms a sent report.
 */
package com.taltato.searcher.features.adReport.ui.view

import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.taltato.searcher.R
import com.taltato.searcher.features.adReport.ui.viewmodel.AdReportViewModel

@Composable
fun AlertError(error: String, onOkClicked: () -> Unit) {
    // Dismissing the dialog and pressing OK both run onOkClicked, so the caller gets one callback
    // for either way out.
    AlertDialog(
        onDismissRequest = onOkClicked,
        title = { Text(stringResource(R.string.list_error_title)) },
        text = { Text(error) },
        confirmButton = { TextButton(onClick = onOkClicked) { Text(stringResource(R.string.ok)) } },
    )
}

@Composable
fun AdReportSuccessDialog(vm: AdReportViewModel, onBackPressed: () -> Unit) {
    // Resets the view model's success flag before navigating back; both dismissal and the button
    // run this.
    val close = {
        vm.setShowSuccessDialog(false)
        onBackPressed()
    }
    AlertDialog(
        onDismissRequest = close,
        title = { Text(stringResource(R.string.ad_reporting)) },
        text = { Text("Hirdetés jelentve") },
        confirmButton = { TextButton(onClick = close) { Text(stringResource(R.string.got_it)) } },
    )
}
