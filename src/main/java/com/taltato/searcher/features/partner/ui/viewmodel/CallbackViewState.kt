package com.taltato.searcher.features.partner.ui.viewmodel

import de.palm.composestateevents.StateEventWithContent
import de.palm.composestateevents.consumed

/**
 * The partner contact form. The toast carries its text and whether the send succeeded.
 */
data class CallbackViewState(
    val name: String = "",
    val phone: String = "",
    val email: String = "",
    val message: String = "",
    val isLoading: Boolean = false,
    val nameError: String? = null,
    val phoneError: String? = null,
    val emailError: String? = null,
    val messageError: String? = null,
    val toastEvent: StateEventWithContent<Pair<String, Boolean>> = consumed()
)
