/*
 * Adds a String extension that wraps the text in a new Editable.
 */
@file:JvmName("RequestDataForChatFragmentKt")

package com.taltato.searcher.features.chat.ui.view

import android.text.Editable

fun String.toEditable(): Editable =  Editable.Factory.getInstance().newEditable(this)
