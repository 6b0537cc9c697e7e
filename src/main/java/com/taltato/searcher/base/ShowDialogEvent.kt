package com.taltato.searcher.base

import com.taltato.searcher.util.arch.SingleEvent

/**
 * A two-button alert (one button when oneButton is set). onClick gets the DialogInterface button
 * constant of the button pressed.
 */
class ShowDialogEvent(
    val title: String?,
    val message: String?,
    val posText: String?,
    val negText: String? = null,
    val oneButton: Boolean = false,
    val onClick: ((Int) -> Unit)? = null
) : SingleEvent
