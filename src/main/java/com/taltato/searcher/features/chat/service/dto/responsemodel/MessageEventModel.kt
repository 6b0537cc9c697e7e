/*
 * Wraps one optional message with its event id, for Gson and for Parcel transfer. The message is
 * written inline after a 1 marker, so reading it back relies on MessageData's own read order.
 */
package com.taltato.searcher.features.chat.service.dto.responsemodel

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class MessageEventModel(
	@SerializedName("eventId")
	val eventId: String,

	@SerializedName("data")
	val data: MessageData?
) : Parcelable {
	constructor(parcel: Parcel) : this(
		parcel.readString()!!,
		// A 0 marker stands for null data
		if (parcel.readInt() == 0) null else MessageData.CREATOR.createFromParcel(parcel)
	) {
	}

	/**
	 * For null data only the id and 0 are written, so the constructor reads nothing more.
	 */
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(eventId)
		val messageData = data
		if (messageData == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			messageData.writeToParcel(parcel, flags)
		}
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object {
		@JvmField
		val CREATOR = object : Parcelable.Creator<MessageEventModel> {
			override fun createFromParcel(parcel: Parcel): MessageEventModel {
				return MessageEventModel(parcel)
			}

			override fun newArray(size: Int): Array<MessageEventModel?> {
				return arrayOfNulls(size)
			}
		}
	}
}
