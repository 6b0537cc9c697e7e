/*
 * Holds the binding for another participant's message row and reports taps on the row to the
 * adapter's click callback with the bound item and the layout position.
 */
package com.taltato.searcher.features.chat.ui.adapter

import com.taltato.searcher.databinding.RowChatMessageOtherBinding

class MessageViewHolderOther(
    val binding: RowChatMessageOtherBinding,
    private val participantUrl: String? = null,
    onClick: (ChatMessageItem, Int) -> Unit
) : ChatViewHolder<OtherMessageItem>(binding.root) {

    init {
        // binding.item is set by the adapter during binding, so a tap before the first bind fails
        // the non-null assertion.
        binding.root.setOnClickListener {
            onClick.invoke(binding.item!!, layoutPosition)
        }
    }
}
