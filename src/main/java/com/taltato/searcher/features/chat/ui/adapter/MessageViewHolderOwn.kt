/*
 * Holds the binding for the user's own message row and sends row taps, with the bound item and its
 * layout position, to the adapter's click callback.
 */
package com.taltato.searcher.features.chat.ui.adapter

import com.taltato.searcher.databinding.RowChatMessageOwnBinding

class MessageViewHolderOwn(
    val binding: RowChatMessageOwnBinding,
    onClick: (ChatMessageItem, Int) -> Unit
) : ChatViewHolder<OwnMessageItem>(binding.root) {

    init {
        binding.root.setOnClickListener {
            onClick.invoke(binding.item!!, layoutPosition)
        }
    }
}
