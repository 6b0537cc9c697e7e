/*
 * Callback that EventDataSource runs once a silent reconnect has connected the socket.
 */
package com.taltato.searcher.features.chat.service.eventservice

interface ConnectionState {
    fun onConnected()
}
