/*
 * Builds the name field's hint from the label string and a star string in the given superscript
 * style, then shows it with HintText.
 */
package com.taltato.searcher.features.partner.ui.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import com.taltato.searcher.R
import com.taltato.searcher.components.HintText

@Composable
private fun NameLabel(superscript: SpanStyle) {
    HintText(buildAnnotatedString {
        append(stringResource(R.string.name_label))
        // Only the star gets the span style; the label text keeps the default style.
        withStyle(style = superscript) {
            append(stringResource(R.string.star))
        }
    })
}
