/*
 * Draws a themed outlined text field with an animated error line after it. The caller owns the
 * text value and the focus requester. Each edit first launches a request to scroll the field into
 * view, then passes the new value to the caller's onValueChange. The error text is shown only
 * while isError is true.
 */
package com.taltato.searcher.components.input

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import com.taltato.searcher.R
import com.taltato.searcher.components.getColor
import com.taltato.searcher.util.ext.clearFocusOnKeyboardDismiss
import com.taltato.searcher.util.ext.conditional
import kotlinx.coroutines.launch

@OptIn(
    ExperimentalMaterialApi::class, ExperimentalAnimationApi::class, ExperimentalFoundationApi::class,
)
/**
 * The field is controlled: textState is what it shows, and it never stores an edit itself. A
 * caller that does not feed the value from onValueChange back into textState will see typing have
 * no effect.
 */
@Composable
fun InputField(
    modifier: Modifier = Modifier,
    focusRequester: FocusRequester,
    placeholder: @Composable () -> Unit,
    onValueChange: (TextFieldValue) -> Unit,
    isError: Boolean,
    errorMessage: String?,
    textState: TextFieldValue,
    isEnabled: Boolean,
    onClick: (() -> Unit)? = null,
    needExtraErrorPadding: Boolean = false,
    keyboardOptions: KeyboardOptions,
    singleLine: Boolean = true,
    leadingIcon: (@Composable () -> Unit)? = null,
    trailingIcon: (@Composable () -> Unit)? = null,
    onFocusChanged: ((FocusState) -> Unit)? = null,
    fillMaxWidth: Boolean = true,
) {
    // Remembered so the same requester survives recomposition. The one attached by the modifier
    // chain is the one asked to scroll in onValueChange.
    val bringIntoViewRequester = remember { BringIntoViewRequester() }
    // bringIntoView is a suspend call, so it needs a scope. This one is tied to the composition,
    // and its jobs are cancelled when the field leaves it.
    val coroutineScope = rememberCoroutineScope()
    // Remembered and passed to the text field so its interaction state stays stable across
    // recompositions.
    val interactionSource = remember { MutableInteractionSource() }

    OutlinedTextField(
        value = textState,
        modifier = modifier
            .padding(0.dp, 0.dp, 0.dp, 0.dp)
            .conditional(fillMaxWidth) {
                // Full width is applied only when the fillMaxWidth flag is passed to conditional.
                fillMaxWidth()
            }
            .focusRequester(focusRequester)
            .bringIntoViewRequester(bringIntoViewRequester)
            .clickable {
                // The click modifier stays attached even when onClick is null; a tap then simply
                // does nothing.
                onClick?.invoke()
            }.clearFocusOnKeyboardDismiss()
            .conditional(onFocusChanged != null) {
                // Attached only when a focus callback was given. The safe call is still needed
                // because the lambda captures the nullable parameter.
                this.onFocusChanged {
                    onFocusChanged?.invoke(it)
                }
            },
        onValueChange = {
            // Keep the field visible (e.g. above the keyboard) while typing
            coroutineScope.launch {
                // launch returns at once, so onValueChange below runs before the scroll finishes.
                bringIntoViewRequester.bringIntoView()
            }
            onValueChange(it)
        },
        enabled = isEnabled,
        placeholder = placeholder,
        singleLine = singleLine,
        textStyle = MaterialTheme.typography.subtitle1,
        keyboardOptions = keyboardOptions,
        interactionSource = interactionSource,
        colors = TextFieldDefaults.outlinedTextFieldColors(
            textColor = getColor(R.attr.primaryTextColor),
            disabledTextColor = getColor(R.attr.primaryTextColor),
            backgroundColor = getColor(R.attr.inputFieldBackground),
            disabledBorderColor = getColor(R.attr.strokeColor),
            disabledPlaceholderColor = getColor(R.attr.secondaryTextColor),
            placeholderColor = getColor(R.attr.secondaryTextColor),
            focusedBorderColor = getColor(R.attr.strokeColor),
            unfocusedBorderColor = getColor(R.attr.strokeColor),
            cursorColor = getColor(R.attr.brandColor),
            errorBorderColor = MaterialTheme.colors.error,
            errorLabelColor = Color.Transparent
        ),
        shape = RoundedCornerShape(8.dp),
        isError = isError,
        leadingIcon = leadingIcon,
        trailingIcon = trailingIcon
    )
    // The error text is emitted after the field and fades in or out with isError. A null
    // errorMessage shows as an empty string.
    AnimatedVisibility(isError) {
        Text(
            text = errorMessage ?: "",
            modifier = Modifier
                .padding(start = 16.dp, end = 16.dp)
                .conditional(needExtraErrorPadding) {
                    // The extra top and bottom padding is added only when needExtraErrorPadding is
                    // set. Otherwise only the 16.dp side padding is applied.
                    padding(top = 8.dp, bottom = 12.dp)
                }
                .fillMaxWidth(),
            style = MaterialTheme.typography.overline,
            color = MaterialTheme.colors.error,
        )
    }
}
