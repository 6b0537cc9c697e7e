/*
 * Binds one chat room row: the other participant's name, the ad's photo, address and price, the
 * last message time and the badges, and wires the row's three click targets to the adapter's
 * callbacks. The signed-in user's id from SessionManager decides who the partner is, whose thread
 * status counts and whether the ad is the user's own. Ids are compared as strings, each user or
 * owner id being turned into text with toString before it is matched against getUserId's result.
 */
package com.taltato.searcher.features.chat.ui.adapter

import android.graphics.Typeface
import android.view.View
import com.taltato.searcher.R
import com.taltato.searcher.account.SessionManager
import com.taltato.searcher.databinding.RowChatRoomBinding
import com.taltato.searcher.util.ext.getDateFromTimeStamp
import com.taltato.searcher.util.ext.visibleOrGone
import com.taltato.searcher.view.loadPropertyUrl

/**
 * A room row of ChatRoomsAdapter; the header row (any other viewType) has no binding.
 */
class ChatRoomViewHolder(
    viewType: Int,
    view: View,
    private val onClick: (ChatRoomItemType) -> Unit,
    private val onRemoveClick: (ChatRoomItemType, Int) -> Unit,
    private val onImportantClick: (ChatRoomItem, Int) -> Unit,
    private val sessionManager: SessionManager
) : ChatViewHolder<ChatRoomItem>(view) {

    /**
     * Only viewType 0 gets a binding; for any other type bindTo returns at once.
     */
    val binding: RowChatRoomBinding? = if (viewType == 0) RowChatRoomBinding.bind(view) else null

    override fun bindTo(item: ChatRoomItem) {
        val binding = binding ?: return
        val userId = sessionManager.getUserId()
        val property = item.property
        // The partner is the first user whose id differs from the signed-in one; with none, the
        // removed-user label is shown.
        val partner = item.users?.firstOrNull { it.userId.toString() != userId }
        val me = item.users?.firstOrNull { it.userId.toString() == userId }
        val res = itemView.resources

        binding.propertyAvatar.loadPropertyUrl(property?.photoUrl)
        binding.primary.text = partner?.userName ?: res.getString(R.string.removed_user)
        binding.secondary.text = property?.address ?: res.getString(R.string.removed_ad)
        // Sales (listingType 1) show millions and other ads show thousands: a price of 45500000
        // gives 45.5 M Ft, and 150000 gives 150.0 E Ft. A null price leaves the text empty.
        binding.price.text = property?.price?.let { price ->
            if (property.listingType == 1) "${price.toLong().toDouble() / 1000000} M Ft"
            else "${price.toLong().toDouble() / 1000} E Ft"
        } ?: ""
        binding.lastMessage.text = item.lastMessageTimestamp.getDateFromTimeStamp(res)
        binding.lastMessage.setTypeface(null, if (item.isUnread) Typeface.BOLD else Typeface.NORMAL)
        binding.importantBadge.visibleOrGone(item.isImportant)
        binding.spamBadge.visibleOrGone(me?.threadStatus == "SPAM")
        // A missing ad, or one with status 1, shows the inactive-or-deleted badge.
        binding.inactiveOrDeletedBadge.visibleOrGone(property == null || property.status == 1)
        binding.ownAdIndicator.visibleOrGone(property != null && property.ownerId.toString() == userId)

        binding.frontLayout.setOnClickListener { onClick(item) }
        // The position is read at click time rather than bind time, so it follows later moves of
        // the row; it can be NO_POSITION while the layout is changing.
        binding.removeRoom.setOnClickListener { onRemoveClick(item, bindingAdapterPosition) }
        binding.importantRoom.setOnClickListener { onImportantClick(item, bindingAdapterPosition) }
    }
}
