/*
 * Callback taking a nullable ChatRoomItemType that does nothing with the value it receives.
 */
package com.taltato.searcher.features.chat.ui.view

import com.taltato.searcher.features.chat.ui.adapter.ChatRoomItemType

private object MessageFragmentOnActivityCreated2 : (ChatRoomItemType?) -> Unit {
    override fun invoke(value: ChatRoomItemType?) {
        // No implementation needed here
    }
}
