/*
 * Returns a suspending callback that shows each message it receives as a short Toast.
 */
package com.taltato.searcher.features.search.ui

import android.content.Context
import android.widget.Toast

/**
 * Android Toasts need a Looper thread, so invoke the callback on the main thread.
 */
internal fun searchListScreenToast(
    context: Context,
): suspend (String) -> Unit = { message: String ->
    Toast.makeText(
        context,
        message,
        Toast.LENGTH_SHORT,
    ).show()
}
