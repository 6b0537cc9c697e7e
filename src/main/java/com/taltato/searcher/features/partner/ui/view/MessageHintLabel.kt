/*
 * Builds the message field's hint from three parts: the hint string, a star in the given
 * superscript style, and a formatted string stating the character limit, then shows it with
 * HintText.
 */
package com.taltato.searcher.features.partner.ui.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import com.taltato.searcher.R
import com.taltato.searcher.components.HintText
import com.taltato.searcher.features.partner.ui.viewmodel.CallbackViewModel

@Composable
private fun MessageHintLabel(superscript: SpanStyle) {
    HintText(
        buildAnnotatedString {
            // Parts are appended in order, so the star sits right after the hint and before the
            // limit text.
            append(stringResource(R.string.message_hint))
            withStyle(style = superscript) {
                append(stringResource(R.string.star))
            }
            // The same limit as in MessageChangeHandler, so the hint states it right.
            append(stringResource(R.string.message_hint_max, CallbackViewModel.maxCharacterLimit))
        }
    )
}
