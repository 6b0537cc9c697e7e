/*
 * Base for app events; post() publishes the instance on EventBus's default bus.
 */
package com.taltato.searcher.event

import org.greenrobot.eventbus.EventBus

open class BaseEvent {
    fun post() = EventBus.getDefault().post(this)
}
