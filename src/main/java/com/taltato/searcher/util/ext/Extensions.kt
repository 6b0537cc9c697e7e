package com.taltato.searcher.util.ext

import android.view.ViewTreeObserver
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Clears the focus of the modified element when the soft keyboard is dismissed
 * after it appeared while the element was focused.
 */
fun Modifier.clearFocusOnKeyboardDismiss(): Modifier = composed {
    var isFocused by remember { mutableStateOf(false) }
    var keyboardAppearedSinceLastFocused by remember { mutableStateOf(false) }

    // The keyboard listener exists only while focused. Losing focus removes it from composition,
    // which disposes the layout listener.
    if (isFocused) {
        val isKeyboardOpen by rememberIsKeyboardOpen()
        val focusManager = LocalFocusManager.current

        // Restarts on every keyboard change. Focus is cleared only after the keyboard was seen
        // open, so gaining focus with the keyboard already closed keeps focus.
        LaunchedEffect(isKeyboardOpen) {
            if (isKeyboardOpen) {
                keyboardAppearedSinceLastFocused = true
            } else if (keyboardAppearedSinceLastFocused) {
                focusManager.clearFocus()
            }
        }
    }

    onFocusEvent {
        // Focus events can repeat the same state, so only real changes are acted on.
        if (isFocused != it.isFocused) {
            isFocused = it.isFocused
            // Each new focus starts fresh, so an earlier keyboard show cannot trigger clearing.
            if (isFocused) keyboardAppearedSinceLastFocused = false
        }
    }
}

/**
 * Tracks whether the soft keyboard is shown, re-checked on every global layout of the current view.
 */
@Composable
fun rememberIsKeyboardOpen(): State<Boolean> {
    val view = LocalView.current

    // The initial value is read at once so the first frame is correct. Null insets count as
    // closed.
    return produceState(
        initialValue = ViewCompat.getRootWindowInsets(view)?.isVisible(WindowInsetsCompat.Type.ime()) ?: false
    ) {
        val viewTreeObserver = view.viewTreeObserver
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            value = ViewCompat.getRootWindowInsets(view)?.isVisible(WindowInsetsCompat.Type.ime()) ?: false
        }
        viewTreeObserver.addOnGlobalLayoutListener(listener)

        // Unregisters on dispose so the observer stops holding the listener and view.
        awaitDispose {
            viewTreeObserver.removeOnGlobalLayoutListener(listener)
        }
    }
}
