/*
 * Defines string constants for dialog event keys and values, compiled into MessagesViewModelKt.
 */
@file:JvmName("MessagesViewModelKt")

package com.taltato.searcher.features.chat.ui.viewmodel

const val spamDialogEvent = "spamDialogEvent"
const val hideDialogEvent = "hideDialogEvent"
const val dialogEventKey = "dialogEventKey"
