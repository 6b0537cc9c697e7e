/*
 * Parcelable header entry; the rooms adapter draws position 0 as an empty header.
 */
package com.taltato.searcher.features.chat.ui.adapter

import kotlinx.parcelize.Parcelize

@Parcelize
class ChatRoomHeader : ChatRoomItemType()
