/*
 * Callback for a nullable ArrayList of ChatMessageItem that performs no work when invoked.
 */
package com.taltato.searcher.features.chat.ui.view

import com.taltato.searcher.features.chat.ui.adapter.ChatMessageItem

private object MessageFragmentOnActivityCreated3 : (ArrayList<ChatMessageItem>?) -> Unit {
    override fun invoke(value: ArrayList<ChatMessageItem>?) {
        // No implementation needed here
    }
}
