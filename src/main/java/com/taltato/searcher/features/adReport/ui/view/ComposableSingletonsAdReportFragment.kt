/*
 * Holds a shared composable that shows the message field hint.
 */
package com.taltato.searcher.features.adReport.ui.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import com.taltato.searcher.R
import com.taltato.searcher.components.HintText

object ComposableSingletonsAdReportFragment {
    // Hint for the message field, including the maximum message length.
    internal val `lambda-1`: @Composable () -> Unit = @Composable {
        // Joins the hint and the length note with one space, and 1500 is the limit formatted into
        // message_hint_max.
        HintText(text = buildAnnotatedString {
            append(stringResource(R.string.message_hint))
            append(" ")
            append(stringResource(R.string.message_hint_max, 1500))
        })
    }
}
