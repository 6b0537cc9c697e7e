/*
 * Contract for a mutable key/value filter-parameter store with a changed flag; the extensions give
 * property syntax over its accessors.
 */
package com.taltato.searcher.features.filter

interface ParamHandler {
    fun getParams(): Map<String, Any?>
    fun changeParam(key: String, param: Any?)
    fun getValue(key: String): Any?
    fun isChanged(): Boolean
    fun setChanged(changed: Boolean)
    fun removeValue(key: String)
}

val ParamHandler.params: Map<String, Any?> get() = getParams()
var ParamHandler.changed: Boolean
    get() = isChanged()
    set(value) = setChanged(value)
