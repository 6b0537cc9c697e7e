/*
 * Singleton MessageState case that holds no data and carries no information.
 */
package com.taltato.searcher.features.chat.ui.view

object NoOpState : MessageState()
