/*
 * Constructor arguments for a message screen, made Parcelable by @Parcelize so they can be stored
 * in a Bundle and restored later.
 */
package com.taltato.searcher.features.chat.ui.view

import android.os.Parcelable

import com.taltato.searcher.features.chat.service.model.PropertyData
import com.taltato.searcher.features.chat.service.model.UserData
import com.taltato.searcher.features.chat.ui.adapter.ChatRoomItem

import kotlinx.parcelize.Parcelize

/**
 * Only adId and fromDetail must always be given; every other property can be left out, becoming
 * null or false.
 */
@Parcelize
class MessageFragmentArguments(
    val chatRoom: ChatRoomItem? = null,
    val adId: Long,
    val lastRead: Long? = null,
    val property: PropertyData? = null,
    val users: ArrayList<UserData>? = null,
    val fromDetail: Boolean,
    val isPublicPhone: Boolean = false
) : Parcelable
