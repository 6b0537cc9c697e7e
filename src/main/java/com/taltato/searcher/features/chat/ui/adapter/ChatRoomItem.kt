/*
 * Parcelable chat room row for the rooms list, identified by chatRoomId; the timestamp, unread and
 * important fields are mutable so the list can update a row in place.
 */
package com.taltato.searcher.features.chat.ui.adapter

import com.taltato.searcher.features.chat.service.model.PropertyData
import com.taltato.searcher.features.chat.service.model.UserData
import java.util.ArrayList
import kotlinx.parcelize.Parcelize

@Parcelize
class ChatRoomItem(
    val chatRoomId: Int,
    val adId: Long,
    var lastMessageTimestamp: Long,
    val property: PropertyData? = null,
    val users: ArrayList<UserData>? = null,
    var isUnread: Boolean = false,
    var isImportant: Boolean = false,
) : ChatRoomItemType()
