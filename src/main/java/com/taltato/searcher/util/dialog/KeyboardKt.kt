/*
 * Hides the soft keyboard for a view, and does nothing unless the view is attached to a window and
 * has a context.
 */
@file:JvmName("KeyboardKt")

package com.taltato.searcher.util.dialog

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

fun View.hideKeyboard() {
    if (windowToken != null && context != null) {
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)?.hideSoftInputFromWindow(windowToken, 0)
    }
}
