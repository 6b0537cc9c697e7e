/*
 * Retry counter for one failed request, keyed by its request event id and client event name.
 */
package com.taltato.searcher.features.chat.service.eventservice

data class ErrorEvent(val eventId: String, var counter: Int = 1, val clientEvent: String = "")
