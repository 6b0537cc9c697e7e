/*
 * Sealed root of message states, extended by the singletons DeliveredState and NoOpState.
 */
package com.taltato.searcher.features.chat.ui.view

sealed class MessageState
