/*
 * Describes one chat message as read from JSON and moved through a Parcel, with the JSON key
 * threadId landing in chatRoomId. The Parcel constructor reads values in the exact order
 * writeToParcel writes them, so adding or reordering a field needs the same change on both sides.
 */
package com.taltato.searcher.features.chat.service.dto.responsemodel

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.Date

data class MessageData(
	@SerializedName("messageId")
	val messageId: Int,

	@SerializedName("messageUuid")
	val messageUuid: String,

	@SerializedName("senderUserId")
	val senderUserId: Int,

	@SerializedName("message")
	val message: String? = null,

	@SerializedName("createdAt")
	val createdAt: Date,

	@SerializedName("createdAtTimestamp")
	val createdAtTimestamp: Long,

	@SerializedName("threadId")
	val chatRoomId: Int,

	@SerializedName("status")
	val status: String
) : Parcelable {
	/**
	 * The date travels as a Serializable and is cast back to Date. The message text may come back
	 * null, while the uuid and status are asserted non-null.
	 */
	constructor(parcel: Parcel) : this(
		parcel.readInt(),
		parcel.readString()!!,
		parcel.readInt(),
		parcel.readString(),
		parcel.readSerializable() as Date,
		parcel.readLong(),
		parcel.readInt(),
		parcel.readString()!!,
	)

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeInt(messageId)
		parcel.writeString(messageUuid)
		parcel.writeInt(senderUserId)
		parcel.writeString(message)
		parcel.writeSerializable(createdAt)
		parcel.writeLong(createdAtTimestamp)
		parcel.writeInt(chatRoomId)
		parcel.writeString(status)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object {
		@JvmField
		val CREATOR = object : Parcelable.Creator<MessageData> {
			override fun createFromParcel(parcel: Parcel): MessageData {
				return MessageData(parcel)
			}

			override fun newArray(size: Int): Array<MessageData?> {
				return arrayOfNulls(size)
			}
		}
	}
}
