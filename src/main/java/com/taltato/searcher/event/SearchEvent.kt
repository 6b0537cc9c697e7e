/*
 * Event carrying a search model string and a tracking type string.
 */
package com.taltato.searcher.event

class SearchEvent(
    val model: String,
    val trackingType: String
) : BaseEvent()
