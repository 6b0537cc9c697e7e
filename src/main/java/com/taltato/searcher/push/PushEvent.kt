/*
 * Bridges push data to the UI: messages sent to the main-looper handler become EventHolder values
 * posted to the noti LiveData for observers.
 */
package com.taltato.searcher.push

import android.os.Handler
import android.os.Looper
import android.os.Message

import androidx.lifecycle.MutableLiveData

object PushEvent {
    val noti = MutableLiveData<EventHolder>()
    val mHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(inputMessage: Message) {
            noti.postValue(EventHolder(inputMessage.obj as Int, inputMessage.arg1))
        }
    }
}
