/*
 * Immutable snapshot of the feedback screen. toastEvent starts as consumed, so a fresh state shows
 * no toast.
 */
package com.taltato.searcher.features.feedback.ui.viewmodel

import de.palm.composestateevents.StateEventWithContent
import de.palm.composestateevents.consumed

data class FeedbackViewState(
    val isLoading: Boolean = false,
    val emailError: String? = null,
    val messageError: String? = null,
    val toastEvent: StateEventWithContent<MessageSentEvent> = consumed(),
)
