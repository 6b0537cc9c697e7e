/*
 * Holds a message as either a string resource ID or plain text. getString uses the resource
 * whenever the ID is nonzero, and the text otherwise.
 */
package com.taltato.searcher.util.arch

import android.content.Context
import androidx.annotation.StringRes

class ToastEvent(
    @StringRes private var res: Int = 0,
    private var text: String = ""
) : SingleEvent {

    fun getString(context: Context): String {
        return if (res != 0) context.getString(res) else text
    }
}
