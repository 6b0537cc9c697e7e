/*
 * Value posted to observers: the badge count, and a type of 1 for chat messages or 2 for any other
 * event.
 */
package com.taltato.searcher.push

class EventHolder(val count: Int, val type:Int) {
}
