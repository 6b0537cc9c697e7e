package com.taltato.searcher.features.adReport.ui.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle

import com.taltato.searcher.R
import com.taltato.searcher.components.HintText

/**
 * Builds the `email` text field's label.
 *
 * @property superscript Turns the star into a superscript.
 */
private class EmailLabelContent(
    private val superscript: SpanStyle
) : @Composable () -> Unit {
    /**
     * Builds the text field's label and shows it.
     */
    @Composable
    override fun invoke() {
        // Rebuilt on each recomposition, since stringResource reads the current resources.
        val label = buildAnnotatedString {
            append(stringResource(R.string.email_label))

            // Superscript applies to the star alone, not the email label text.
            withStyle(superscript) {
                append(stringResource(R.string.star))
            }
        }

        HintText(label)
    }
}
