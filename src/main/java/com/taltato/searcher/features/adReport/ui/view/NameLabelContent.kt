package com.taltato.searcher.features.adReport.ui.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle

import com.taltato.searcher.R
import com.taltato.searcher.components.HintText

/**
 * Builds the `name` text field's label.
 *
 * @property superscript Turns the star to a superscript.
 */
private class NameLabelContent(
    private val superscript: SpanStyle
) : @Composable () -> Unit {
    /**
     * Builds the text field's label and shows it.
     */
    @Composable
    override fun invoke() {
        // stringResource is composable, so the label is rebuilt on recomposition and follows
        // resource changes.
        val label = buildAnnotatedString {
            append(stringResource(R.string.name_label))

            // Only the star gets the superscript; the label text keeps the default style.
            withStyle(superscript) {
                append(stringResource(R.string.star))
            }
        }

        HintText(label)
    }
}
