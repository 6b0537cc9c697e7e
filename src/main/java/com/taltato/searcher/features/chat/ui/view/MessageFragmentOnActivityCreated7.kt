/*
 * Callback taking a nullable ChatRoomReadStateDataModel that ignores its argument and returns Unit
 * on every call.
 */
package com.taltato.searcher.features.chat.ui.view

import com.taltato.searcher.features.chat.service.dto.responsemodel.ChatRoomReadStateDataModel

private object MessageFragmentOnActivityCreated7 : (ChatRoomReadStateDataModel?) -> Unit {
    override fun invoke(value: ChatRoomReadStateDataModel?) {
        // No implementation needed here
    }
}
