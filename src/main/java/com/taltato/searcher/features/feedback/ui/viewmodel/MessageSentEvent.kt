/*
 * Payload of the toast event; send only creates it with success true.
 */
package com.taltato.searcher.features.feedback.ui.viewmodel

import com.taltato.searcher.util.arch.SingleEvent

class MessageSentEvent(
    val success: Boolean,
) : SingleEvent
