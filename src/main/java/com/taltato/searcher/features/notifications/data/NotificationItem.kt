/*
 * Models one notification deserialized by Gson, keeping its payload as a raw JSON string and
 * turning it into typed event data only when content is first read.
 */
package com.taltato.searcher.features.notifications.data

import com.google.gson.annotations.SerializedName
import com.taltato.searcher.push.BaseEventData
import com.taltato.searcher.push.EventParser

data class NotificationItem(
    @SerializedName("id")
    var id: Long?,
    @SerializedName("type")
    var type: String?,
    @SerializedName("subtype")
    var subtype: String?,
    @SerializedName("content")
    var contentJson: String?,
    @SerializedName("seen_at")
    private var _seen: Boolean = false,
    @SerializedName("created_at")
    var createdAt: Long?,
) {
    private var contentData: BaseEventData<*>? = null

    /**
     * Public read-write view of _seen, which Gson fills from the seen_at key.
     */
    var seen: Boolean
        get() = _seen
        set(value) {
            _seen = value
        }

    // Parsed from contentJson on first access and cached
    val content: BaseEventData<*>
        get() {
            if (contentData == null) {
                // The parser is handed the whole item, not only contentJson.
                contentData = EventParser(this).eventData
            }
            return contentData!!
        }
}
