/*
 * Two HintText overloads render hint text, one for a plain String and one for a styled
 * AnnotatedString, with the same secondary text color and subtitle1 style so both look alike.
 */
package com.taltato.searcher.components

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString

import com.taltato.searcher.R

@Composable
fun HintText(text: AnnotatedString) {
    Text(
        text = text,
        color = getColor(R.attr.secondaryTextNew),
        style = MaterialTheme.typography.subtitle1
    )
}

@Composable
fun HintText(text: String) {
    Text(
        text = text,
        color = getColor(R.attr.secondaryTextNew),
        style = MaterialTheme.typography.subtitle1
    )
}
