/*
 * Callback taking a nullable ChatMessageItem that ignores the value and simply returns Unit.
 */
package com.taltato.searcher.features.chat.ui.view

import com.taltato.searcher.features.chat.ui.adapter.ChatMessageItem

private object MessageFragmentOnActivityCreated4 : (ChatMessageItem?) -> Unit {
    override fun invoke(value: ChatMessageItem?) {
        // No implementation needed here
    }
}
