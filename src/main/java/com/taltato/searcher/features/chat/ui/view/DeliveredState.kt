/*
 * Data-less singleton case of MessageState, compared by identity rather than by fields.
 */
package com.taltato.searcher.features.chat.ui.view

object DeliveredState : MessageState()
