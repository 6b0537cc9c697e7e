/*
 * Carries an event id with an optional list of messages, filled by Gson and sent through a Parcel.
 * Lists are written as a presence marker, a count and then each message inline, and the
 * constructor reads them back in that order.
 */
package com.taltato.searcher.features.chat.service.dto.responsemodel

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class MessageHistoryEventModel(
	@SerializedName("eventId")
	val eventId: String,

	@SerializedName("data")
	val data: ArrayList<MessageData>?
) : Parcelable {
	constructor(parcel: Parcel) : this(
		parcel.readString()!!,
		// A 0 marker stands for a null list, otherwise the size and the messages follow
		if (parcel.readInt() == 0) {
			null
		} else {
			val size = parcel.readInt()
			// The capacity comes from the written count. An empty list is written as 1 then 0 and
			// reads back as an empty list, not null.
			val list = ArrayList<MessageData>(size)
			for (i in 0 until size) {
				list.add(MessageData.CREATOR.createFromParcel(parcel))
			}
			list
		}
	) {
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(eventId)
		val list = data
		if (list == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(list.size)
			for (messageData in list) {
				messageData.writeToParcel(parcel, flags)
			}
		}
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object {
		@JvmField
		val CREATOR = object : Parcelable.Creator<MessageHistoryEventModel> {
			override fun createFromParcel(parcel: Parcel): MessageHistoryEventModel {
				return MessageHistoryEventModel(parcel)
			}

			override fun newArray(size: Int): Array<MessageHistoryEventModel?> {
				return arrayOfNulls(size)
			}
		}
	}
}
