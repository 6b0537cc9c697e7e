/*
 * Event carrying a filter id, its new value and a dependency flag.
 */
package com.taltato.searcher.event

class FilterChangeEvent(var id: String, var value: Any?, var hasDependency: Boolean) : BaseEvent()
