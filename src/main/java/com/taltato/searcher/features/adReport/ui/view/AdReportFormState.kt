package com.taltato.searcher.features.adReport.ui.view

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

/**
 * The form's text holders, handed to the view model so it can empty them after a sent report.
 */
class AdReportFormState(
    val name: MutableState<TextFieldValue>,
    val mail: MutableState<TextFieldValue>,
    val message: MutableState<TextFieldValue>,
)
