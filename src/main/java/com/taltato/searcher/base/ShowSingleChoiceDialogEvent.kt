package com.taltato.searcher.base

import com.taltato.searcher.util.arch.SingleEvent

/**
 * A single-choice list dialog; selected is the index checked at start, onClick gets the tapped
 * index.
 */
class ShowSingleChoiceDialogEvent(
    val title: String?,
    val message: String?,
    val items: Array<CharSequence>,
    val selected: Int,
    val onClick: (Int) -> Unit
) : SingleEvent
