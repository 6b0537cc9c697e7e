package com.taltato.searcher.features.adReport.ui.view

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle

/**
 * A mandatory field's label: the text followed by a star in the given style.
 */
fun String.formatRequiredCellText(style: SpanStyle): AnnotatedString = buildAnnotatedString {
    append(this@formatRequiredCellText)
    withStyle(style) { append("*") }
}
