package com.taltato.searcher.components.filter

import android.os.Handler
import android.os.Looper
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import com.taltato.searcher.R
import com.taltato.searcher.components.getColor
import com.taltato.searcher.components.input.InputField
import com.taltato.searcher.data.Range

// Shows a pair of numeric inputs for a minimum and a maximum value under a title.
@Composable
fun MinMaxInputField(fieldId: String, title: String, postText: String? = null, onMinValueChange: (String, Range) -> Unit, onMaxValueChange: (String, Range) -> Unit, currentRange: Range?) {
    val focusRequester = remember {
        FocusRequester()
    }

    var minValue = remember {
        mutableStateOf(TextFieldValue())
    }
    var maxValue = remember {
        mutableStateOf(TextFieldValue())
    }
    // Re-syncs both fields whenever the caller supplies a new range. A null range or a null bound
    // shows as empty text. copy(text) keeps the current selection and composition.
    LaunchedEffect(currentRange) {
        minValue.value = minValue.value.copy(currentRange?.min?.toString() ?: "")
        maxValue.value = maxValue.value.copy(currentRange?.max?.toString() ?: "")
    }
    // One handler serves both fields, so an edit in either field cancels the other field's pending
    // update. Nothing is lost because each callback sends both bounds.
    val handler = remember {
        Handler(Looper.getMainLooper())
    }

    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        TitleRow(
            modifier = Modifier.padding(bottom = 8.dp),
            title = title
        )
        Row(
            modifier = Modifier.padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top
        ) {
            InputField(
                modifier = Modifier.weight(1f),
                focusRequester = focusRequester,
                placeholder = {
                    Text(stringResource(R.string.common_from))
                },
                textState = minValue.value,
                onValueChange = {
                    minValue.value = filterNonDigits(it) // Filter out non-digits in real-time
                    handler.removeCallbacksAndMessages(null) // Cancel previous delayed action
                    handler.postDelayed({
                        // Send the update after the delay; swap the values if min exceeds max
                        if (minValue.value.text.isNotEmpty()) {
                            // The swap runs after the delay, not per keystroke. For example, min
                            // "500" and max "200" become min "200" and max "500". The whole
                            // TextFieldValue moves, selection included.
                            if (maxValue.value.text.isNotEmpty() && maxValue.value.text.toLong() < minValue.value.text.toLong()) {
                                val temp = maxValue.value
                                maxValue.value = minValue.value
                                minValue.value = temp
                            }
                        } else {
                            // An empty field is replaced by a fresh TextFieldValue, which also
                            // resets its selection.
                            minValue.value = TextFieldValue("")
                        }
                        // This reports the full range, not only the changed bound, so the caller
                        // always receives the values as they stand after any swap.
                        onMinValueChange(fieldId, Range(minValue.value.text.getLongNumberIfPossible(), maxValue.value.text.getLongNumberIfPossible()))
                    }, 800)
                },
                isError = false,
                errorMessage = "",
                singleLine = true,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Next),
                trailingIcon = {
                    postText?.let {
                        Text(text = postText, color = getColor(com.taltato.searcher.R.attr.primaryTextNew), style = MaterialTheme.typography.h4)
                    } ?: run {
                        // Without postText the provider returns null and no trailing text is
                        // drawn.
                        null
                    }
                },
                isEnabled = true,
            )

            InputField(
                modifier = Modifier.weight(1f),
                focusRequester = focusRequester,
                placeholder = {
                    Text(stringResource(R.string.common_to))
                },
                textState = maxValue.value,
                onValueChange = {
                    maxValue.value = filterNonDigits(it) // Filter out non-digits in real-time
                    handler.removeCallbacksAndMessages(null) // Cancel previous delayed action
                    handler.postDelayed({
                        // Send the update after the delay; swap the values if min exceeds max
                        if (maxValue.value.text.isNotEmpty()) {
                            // This mirrors the min field's check from the max side. For example,
                            // max "100" with min "300" becomes min "100" and max "300".
                            if (minValue.value.text.isNotEmpty() && minValue.value.text.toLong() > maxValue.value.text.toLong()) {
                                val temp = minValue.value
                                minValue.value = maxValue.value
                                maxValue.value = temp
                            }
                        } else {
                            maxValue.value = TextFieldValue("")
                        }
                        onMaxValueChange(fieldId, Range(minValue.value.text.getLongNumberIfPossible(), maxValue.value.text.getLongNumberIfPossible()))
                    }, 800)
                },
                isError = false,
                errorMessage = "",
                singleLine = true,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Done),
                trailingIcon = {
                    postText?.let {
                        Text(text = postText, color = getColor(com.taltato.searcher.R.attr.primaryTextNew), style = MaterialTheme.typography.h4)
                    } ?: run {
                        null
                    }
                },
                isEnabled = true,
            )
        }
    }
}
