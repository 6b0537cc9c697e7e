/*
 * Binding adapter for the isRead layout attribute: true shows the read label on the TextView,
 * false shows the sent label.
 */
@file:JvmName("ChatMessageItemKt")

package com.taltato.searcher.features.chat.ui.adapter

import android.widget.TextView
import androidx.databinding.BindingAdapter
import com.taltato.searcher.R

@BindingAdapter("isRead")
fun TextView.isRead(read: Boolean) {
    println("isRead: $read")
    text = context.getString(if (read) R.string.message_state_read else R.string.message_state_sent)
}
