/*
 * Event with no payload; subscribers react to its type alone.
 */
package com.taltato.searcher.event

class LoginEvent : BaseEvent()
