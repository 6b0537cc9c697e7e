/*
 * Shows a chat conversation in a RecyclerView, splitting items into the user's own messages and
 * other participants' messages, each with its own row layout and view holder. DiffUtil matches
 * rows by uuid and treats them as unchanged while the message text stays the same. Each bind reads
 * mutable flags on the item (tapped, isErrorOccurred, shouldShowImage) and sets bubble colour,
 * error views, delivery date and avatar spacing from them, sometimes resetting those flags. The
 * click callback given here is passed to every holder, which reports the tapped item and its
 * position.
 */
package com.taltato.searcher.features.chat.ui.adapter

import android.content.Context
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.taltato.searcher.R
import com.taltato.searcher.account.SessionManager
import com.taltato.searcher.util.ext.getDateFromTimeStamp
import com.taltato.searcher.view.loadUrl

class MessageAdapter(
    val sessionManager: SessionManager,
    private val participantUrl: String?,
    val onClick: (ChatMessageItem, Int) -> Unit
) : ListAdapter<ChatMessageItem, ChatViewHolder<*>>(object : DiffUtil.ItemCallback<ChatMessageItem>() {

    override fun areItemsTheSame(oldItem: ChatMessageItem, newItem: ChatMessageItem): Boolean =
        oldItem.uuid == newItem.uuid

    /**
     * Only uuid and message text are compared, so a change to tapped, error or other flags alone
     * does not make DiffUtil report a changed row.
     */
    override fun areContentsTheSame(oldItem: ChatMessageItem, newItem: ChatMessageItem): Boolean =
        areItemsTheSame(oldItem, newItem) && oldItem.message == newItem.message
}) {

    // Any ChatMessageItem subclass other than these two throws, so a new item kind needs its own
    // type constant and holder.
    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is OwnMessageItem -> TYPE_OWN_MESSAGE
        is OtherMessageItem -> TYPE_OTHER_MESSAGE
        else -> throw IllegalStateException()
    }

    // Every view type other than TYPE_OWN_MESSAGE gets the other-participant layout, which also
    // receives participantUrl.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatViewHolder<*> = when (viewType) {
        TYPE_OWN_MESSAGE -> MessageViewHolderOwn(
            bindingLayout(R.layout.row_chat_message_own, parent),
            onClick
        )
        else -> MessageViewHolderOther(
            bindingLayout(R.layout.row_chat_message_other, parent),
            participantUrl,
            onClick
        )
    }

    override fun onBindViewHolder(holder: ChatViewHolder<*>, position: Int) {
        // Position 0 is flagged as last on every holder before the type-specific binding runs.
        holder.setLast(position == 0)
        when (holder.itemViewType) {
            TYPE_OWN_MESSAGE -> onBindOwnMessage(
                holder,
                getItem(position) as OwnMessageItem
            )
            TYPE_OTHER_MESSAGE -> onBindOtherMessage(
                holder,
                getItem(position) as OtherMessageItem
            )
        }
    }

    private fun onBindOwnMessage(holder: ChatViewHolder<*>, item: OwnMessageItem) {
        // Position is found again by searching currentList instead of using the bind position; if
        // the item is not found, indexOf gives -1 and isLast becomes false.
        val position = currentList.indexOf(item)
        val ownHolder = (holder as MessageViewHolderOwn)
        item.isLast = position == 0
        ownHolder.binding.item = item
        ownHolder.binding.isLastMessage = item.isLast
        val res = ownHolder.binding.messageDeliveredDate.resources
        when {
            // tapping a failed message clears the error state
            item.isErrorOccurred && item.tapped -> {
                ownHolder.binding.deliveryError.visibility = GONE
                ownHolder.binding.errorIcon.visibility = GONE
                ownHolder.binding.cardView.setCardBackgroundColor(res.getColor(R.color.chat_own_blue))
                // Both flags are reset on the item itself, so the next bind of this item falls to
                // the else branch and shows the normal bubble with the date hidden.
                item.tapped = false
                item.isErrorOccurred=false
                ownHolder.binding.messageDeliveredDate.text = ""
                ownHolder.binding.messageDeliveredDate.visibility = GONE
            }
            // A failed message that is not tapped uses the error background and hides the delivery
            // date; the tapped case is handled above.
            item.isErrorOccurred -> {
                ownHolder.binding.cardView.setCardBackgroundColor(res.getColor(R.color.error_message_bubble_bg))
                ownHolder.binding.messageDeliveredDate.text = ""
                ownHolder.binding.messageDeliveredDate.visibility = GONE
                ownHolder.binding.deliveryError.visibility = VISIBLE
                ownHolder.binding.errorIcon.visibility = VISIBLE
            }
            else -> {
                ownHolder.binding.cardView.setCardBackgroundColor(res.getColor(R.color.chat_own_blue))
                ownHolder.binding.deliveryError.visibility = GONE
                ownHolder.binding.errorIcon.visibility = GONE
                // Outside error states the date is shown only while tapped is true, formatted from
                // createdAt.
                if (item.tapped) {
                    ownHolder.binding.messageDeliveredDate.text =
                        item.createdAt.getDateFromTimeStamp(res)
                    ownHolder.binding.messageDeliveredDate.visibility = VISIBLE
                } else {
                    ownHolder.binding.messageDeliveredDate.text = ""
                    ownHolder.binding.messageDeliveredDate.visibility = GONE
                }
            }
        }
    }

    private fun onBindOtherMessage(holder: ChatViewHolder<*>, item: OtherMessageItem) {
        val otherHolder = (holder as MessageViewHolderOther)
        otherHolder.binding.item = item
        // Every row loads the same participantUrl; shouldShowImage only decides whether the avatar
        // is seen.
        otherHolder.binding.avatar.loadUrl(participantUrl)
        // Margins are rewritten on every bind because recycled views keep the layout params a
        // previous item set. With the avatar shown the bubble gets a 16 top margin; otherwise the
        // top is 0 and the avatar is INVISIBLE, which still takes up its width, so the bubble
        // keeps the same horizontal position.
        otherHolder.binding.avatar.visibility =  when {
            item.shouldShowImage-> {
                val params = otherHolder.binding.cardView.layoutParams as ViewGroup.MarginLayoutParams
                params.setMargins(16.pxToDp(otherHolder.binding.cardView.context), 16.pxToDp(otherHolder.binding.cardView.context),
                    16.pxToDp(otherHolder.binding.cardView.context), 0.pxToDp(otherHolder.binding.cardView.context))
                otherHolder.binding.cardView.requestLayout()
                VISIBLE
            }
            else-> {
                val params = otherHolder.binding.cardView.layoutParams as ViewGroup.MarginLayoutParams
                params.setMargins(16.pxToDp(otherHolder.binding.cardView.context), 0,
                    16.pxToDp(otherHolder.binding.cardView.context), 0.pxToDp(otherHolder.binding.cardView.context))
                otherHolder.binding.cardView.requestLayout()
                INVISIBLE
            }
        }
        val res = otherHolder.binding.messageDeliveredDate.resources
        // The date text is cleared as well as hidden, so a recycled view does not keep another
        // item's date.
        if (item.tapped) {
            otherHolder.binding.messageDeliveredDate.text = item.createdAt.getDateFromTimeStamp(res)
            otherHolder.binding.messageDeliveredDate.visibility = VISIBLE
        } else {
            otherHolder.binding.messageDeliveredDate.text = ""
            otherHolder.binding.messageDeliveredDate.visibility = GONE
        }
    }

    // View type ids returned by getItemViewType and switched on in onCreateViewHolder and
    // onBindViewHolder.
    companion object {
        private const val TYPE_OWN_MESSAGE = 0
        private const val TYPE_OTHER_MESSAGE = 1
    }

    // Multiplies by screen density and truncates: 16 at density 2.75 gives 44.
    private fun Int.pxToDp(context: Context): Int {
        val displayMetrics = context.resources.displayMetrics
        return (this * displayMetrics.density).toInt()
    }
}
