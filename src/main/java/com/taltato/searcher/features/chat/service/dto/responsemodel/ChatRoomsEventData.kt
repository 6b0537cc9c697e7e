/*
 * Carries an event id with an optional list of chat rooms, filled from JSON by Gson through the
 * serialized names and passed between Android components as a Parcelable. The parcel holds only
 * values in order, not names, so writeToParcel and the Parcel constructor must stay in step field
 * for field.
 */
package com.taltato.searcher.features.chat.service.dto.responsemodel

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.taltato.searcher.features.chat.service.model.ChatRoom

import java.util.ArrayList

data class ChatRoomsEventData(
	@SerializedName("eventId")
	val eventId: String,

	@SerializedName("data")
	val data: ArrayList<ChatRoom>? = null
) : Parcelable {
	/**
	 * Reads the event id first and then the list, in the same order writeToParcel writes them.
	 */
	constructor(parcel: Parcel) : this(
		parcel.readString()!!,
		// A 0 marker stands for a null list, otherwise the size and the rooms follow
		if (parcel.readInt() == 0) {
			null
		} else {
			val size = parcel.readInt()
			val list = ArrayList<ChatRoom>(size)
			for (i in 0 until size) {
				list.add(ChatRoom.CREATOR.createFromParcel(parcel))
			}
			list
		}
	) {
	}

	/**
	 * For a list of two rooms, the parcel holds the id, then 1, then 2, then each room as ChatRoom
	 * writes itself.
	 */
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(eventId)
		val list = data
		if (list == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(list.size)
			for (room in list) {
				room.writeToParcel(parcel, flags)
			}
		}
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object {
		@JvmField
		val CREATOR = object : Parcelable.Creator<ChatRoomsEventData> {
			override fun createFromParcel(parcel: Parcel): ChatRoomsEventData {
				return ChatRoomsEventData(parcel)
			}

			override fun newArray(size: Int): Array<ChatRoomsEventData?> {
				return arrayOfNulls(size)
			}
		}
	}
}
