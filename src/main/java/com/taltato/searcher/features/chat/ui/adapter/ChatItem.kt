/*
 * Root of the sealed hierarchy for items shown in the chat message list.
 */
package com.taltato.searcher.features.chat.ui.adapter

sealed class ChatItem
