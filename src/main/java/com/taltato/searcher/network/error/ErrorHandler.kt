/*
 * Shows an error text in a non-cancelable alert dialog on the current activity, usually through
 * the one instance that get() creates lazily. showErrorMessage drops a message if the same text is
 * already waiting for confirmation. It takes the context from the injected activity component.
 * When the device is offline, it shows a fixed no-network string instead of the given text. A null
 * message becomes a fixed fallback text before any of these checks.
 */
package com.taltato.searcher.network.error

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.taltato.searcher.R
import com.taltato.searcher.util.ext.isOnline
import com.taltato.searcher.util.injection.Ki
import org.koin.core.component.KoinComponent
import timber.log.Timber

class ErrorHandler : KoinComponent {

    lateinit var context: Context
    /**
     * Message last accepted for display, or empty. It is cleared when the user presses the button
     * or when showing the dialog throws, so the same text can be shown again after that.
     */
    private var lastMsg = ""

    companion object {

        private var eh: ErrorHandler? = null

        @JvmStatic
        fun get(): ErrorHandler {
            if (eh == null) {
                eh = ErrorHandler()
            }
            return eh!!
        }
    }


    fun showErrorMessage(
        msg: String?
    ) {
        val msg = msg ?: "Kommunikációs hiba"
        try {
            // The same message is not shown again until the previous dialog is dismissed
            if (lastMsg == msg) {
                Timber.d("ErrorHandler", "errorMessage already shown: ".plus(msg))
                return
            } else {
                lastMsg = msg
            }
            context = Ki.activityComponent.context()
            val message = when {
                context.isOnline() -> {
                    msg
                }
                else -> {
                    context.getString(R.string.no_network_dialog)
                }
            }
            AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(
                    R.string.got_it
                ) { _, _ ->
                    lastMsg = ""
                }
                .show()
        } catch (e: Exception) {
            lastMsg = ""
            Timber.e(javaClass.simpleName, e)
        }
    }
}
