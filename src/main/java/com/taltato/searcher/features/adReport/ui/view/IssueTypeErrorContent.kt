package com.taltato.searcher.features.adReport.ui.view

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

/**
 * Optionally shows a text.
 *
 * @property issueTypeError Text to show.
 */
private class IssueTypeErrorContent(
    private val issueTypeError: String?
) : @Composable (AnimatedVisibilityScope) -> Unit {
    /**
     * Shows the text if [issueTypeError] is not null.
     */
    @Composable
    override fun invoke(scope: AnimatedVisibilityScope) {
        // Null renders nothing; the scope parameter is never used here.
        if (issueTypeError != null) {
            // Error colour and body1 style come from the current MaterialTheme.
            Text(
                text = issueTypeError,
                color = MaterialTheme.colors.error,
                style = MaterialTheme.typography.body1
            )
        }
    }
}
