/*
 * Common Parcelable base for rooms list entries, covering both header and room rows.
 */
package com.taltato.searcher.features.chat.ui.adapter

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
open class ChatRoomItemType : Parcelable {
    override fun describeContents(): Int {
        return 0
    }
}
