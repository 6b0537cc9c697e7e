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
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import com.taltato.searcher.R
import com.taltato.searcher.components.getColor
import com.taltato.searcher.components.input.InputField
import com.taltato.searcher.data.Range
import java.util.regex.Pattern

@Composable
fun MaxInputField(
    fieldId: String,
    title: String,
    postText: String? = null,
    onMaxValueChange: (String, Range) -> Unit,
    currentRange: Range?
) {
    val maxInputFocusRequester = remember { FocusRequester() }

    // remember has no key, so only the first composition reads currentRange; later values of
    // currentRange do not reset this state.
    var rangeState = remember { mutableStateOf(Range(currentRange?.min, currentRange?.max)) }
    // A null max starts the field empty.
    var maxInputText = remember {
        mutableStateOf(
            TextFieldValue(
                rangeState.readMaxRange().max?.toString() ?: ""
            )
        )
    }
    // Remembered so every keystroke reaches the same handler, which lets
    // removeCallbacksAndMessages cancel the previous pending report. Main looper runs the delayed
    // report on the UI thread.
    val handler = remember { Handler(Looper.getMainLooper()) }

    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        TitleRow(modifier = Modifier.padding(bottom = 8.dp), title = title)
        Row(
            modifier = Modifier.padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            InputField(
                focusRequester = maxInputFocusRequester,
                placeholder = { },
                onValueChange = { newTextFieldValue ->
                    maxInputText.setMaxText(newTextFieldValue)
                    // Debounce: report the new maximum only once typing pauses for 800 ms
                    handler.removeCallbacksAndMessages(null)
                    handler.postDelayed({
                        // Clearing the field sets max to null.
                        if (newTextFieldValue.text.isNotEmpty()) {
                            // The text must be digits only and fit in a Long for toLong. This
                            // changes the held Range in place instead of assigning a new value, so
                            // the callback receives that same instance.
                            rangeState.readMaxRange().also { it2 -> it2.max = newTextFieldValue.text.toLong() }
                        } else {
                            rangeState.readMaxRange().also { it2 -> it2.max = null }
                        }
                        // The whole range goes out, with min untouched, keyed by fieldId.
                        onMaxValueChange.invoke(fieldId, rangeState.readMaxRange())
                    }, 800L)
                },
                isEnabled = true,
                isError = false,
                errorMessage = null,
                textState = maxInputText.readMaxText(),
                singleLine = true,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Done
                ),
                trailingIcon = {
                    if (postText != null) {
                        Text(
                            text = postText,
                            modifier = Modifier.padding(end = 12.dp),
                            color = getColor(R.attr.primaryTextNew),
                            style = MaterialTheme.typography.h4
                        )
                    }
                }
            )
        }
    }
}

internal fun MutableState<Range>.readMaxRange() = this.value
internal fun MutableState<TextFieldValue>.readMaxText() = this.value
internal fun MutableState<TextFieldValue>.setMaxText(value: TextFieldValue) { this.value = value }
internal fun MutableState<TextFieldValue>.readMinText() = this.value
internal fun MutableState<TextFieldValue>.readMinTextAgain() = this.value

/**
 * Removes every character outside 0-9, for example "1 200 Ft" becomes "1200". Other TextFieldValue
 * fields are copied unchanged.
 */
internal fun filterNonDigits(it: TextFieldValue): TextFieldValue {
    val pattern = Pattern.compile("[^0-9]")
    val matcher = pattern.matcher(it.text)
    val text = matcher.replaceAll("")
    return it.copy(text = text)
}
