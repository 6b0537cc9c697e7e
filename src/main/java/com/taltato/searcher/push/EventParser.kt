/*
 * Turns a push payload, either a stored NotificationItem or a Firebase data map, into a typed
 * BaseEventData. The event type string picks the Gson target class for the JSON event data, and
 * unknown types leave eventData null. After parsing, the message id is copied into the event when
 * the event has no pushId of its own, so id and the event's pushId agree.
 */
package com.taltato.searcher.push

import com.google.gson.Gson
import com.taltato.searcher.features.adDetail.pushEvent.PriceObserverEvent
import com.taltato.searcher.features.adObservers.pushEvent.AdObserverEvent
import com.taltato.searcher.features.chat.pushevent.ChatMessageEvent
import com.taltato.searcher.features.notifications.data.NotificationItem

class EventParser {
    private var eventType: String? = null
    // The push id carried by the event data wins over the id of the message
    var id: Long = 0
        get() = eventData?.takeIf { it.pushId != 0L }?.pushId ?: field

    var eventData: BaseEventData<*>? = null

    private var badge: Int = 1

    constructor(item: NotificationItem) {
        id = item.id ?: 0
        // An empty subtype matches no event class, so eventData stays null.
        eventType = item.subtype ?: ""
        parse(item.contentJson)
    }

    constructor(data: Map<String, String>?) {
        data?.let {
            if(it.containsKey(key_event_type)) eventType = it[key_event_type]
            // A null badge value gives 1, but a non-numeric one throws NumberFormatException from
            // toInt.
            if(it.containsKey(key_event_count)) badge = it[key_event_count]?.toInt() ?: 1
            // This runs before parse so addPushIdIfNeed can copy the id; a null value becomes 0,
            // while a non-numeric one throws.
            if(it.containsKey(key_event_id)) id = (it[key_event_id] ?: "0").toLong()
            // Data is parsed only once a type is known, since the type selects the class to
            // deserialize into.
            if(eventType != null && it.containsKey(key_event_data)) {
                parse(data[key_event_data])
            }
        }
    }

    private fun parse(data: String?) {
        var classPath: Class<*>? = null
        data?.let {
            when (eventType) {
                "chatMessage" -> classPath = ChatMessageEvent::class.java
                "priceObserver" -> classPath = PriceObserverEvent::class.java
                "adObserver" -> classPath = AdObserverEvent::class.java
            }

            classPath?.let { p ->
                eventData = Gson().fromJson(data, p) as BaseEventData<*>?
                addPushIdIfNeed()
            }
        }
    }

    private fun addPushIdIfNeed() {
        // Reading id here returns the backing field, because the getter only prefers pushId when
        // it is non-zero. For example, message id 42 and pushId 0 give the event pushId 42.
        eventData?.takeIf { it.pushId == 0L && id != 0L }
                ?.also {
                    eventData?.pushId = id
                }
    }

    fun getCount() = badge

    companion object {
        const val key_event_type = "type"
        const val key_event_data = "eventData"
        const val key_event_count = "badge"
        const val key_event_id = "id"
    }
}
