/*
 * Process-wide singleton, reached through FilterParams.get, that holds the current search filter
 * as a key-to-value map. The map is rebuilt either from FilterItem defaults or from a JSON
 * snapshot, which falls back to defFilter when ifEmptyNull yields null. A changed flag records
 * edits until a caller clears it with setChanged(false). Each single map call is synchronized, but
 * compound steps such as reset are not atomic.
 */
package com.taltato.searcher.features.filter

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.taltato.searcher.data.FilterItem
import com.taltato.searcher.util.ext.ifEmptyNull

import java.util.Collections

class FilterParams private constructor(): ParamHandler {
    
    companion object {
        
        const val defFilter = "{\"listing_type\":\"elado\",\"property_type\":\"lakas\"}"
        
        private val lazyInstance by lazy { FilterParams() }
        val get get() = lazyInstance
    }
    
    private val map = Collections.synchronizedMap(mutableMapOf<String, Any?>())
    private var _changed: Boolean = false
    
    /**
     * Only items with a non-null defVal are stored, so items without a default are left out of the
     * map rather than kept as null.
     */
    fun makeFilter(filter: List<FilterItem>) {
        _changed = true
        map.clear()
        filter.forEach {
            if (it.defVal != null)
                map[it.id] = it.defVal
        }
    }
    
    fun makeFilter(lastModelJson: String) {
        _changed = true
        FirebaseCrashlytics.getInstance().log("lastModel: ${lastModelJson.ifEmptyNull() ?: defFilter}")
        map.clear()
        // The TypeToken keeps the generic Map type for Gson. Under this type, JSON numbers decode
        // as Double.
        val type = object : TypeToken<Map<String, Any>>() {}.type
        map.putAll(
            Gson().fromJson(lastModelJson.ifEmptyNull() ?: defFilter, type)
        )
    }
    
    override fun getValue(key: String): Any? {
        return map[key]
    }
    
    override fun changeParam(key: String, value: Any?) {
        _changed = true
        if (value == null)
            map.remove(key)
        else {
            map[key] = value
            // Changing property_type resets everything else to defFilter but keeps listing_type,
            // location and the new property_type. For example, a price entry is dropped.
            if (key == "property_type") {
                reset(arrayListOf("listing_type", "property_type", "location"))
            }
        }
    }
    
    /**
     * Unlike changeParam, this does not set the changed flag.
     */
    override fun removeValue(key: String) {
        map.remove(key)
    }
    
    fun reset() {
        makeFilter(defFilter)
    }
    
    /**
     * The kept keys are copied aside first because makeFilter clears the map. Their values then
     * override the defaults, and kept keys absent from the map stay at their defFilter value.
     */
    fun reset(excludeIds: ArrayList<String>) {
        val map = mutableMapOf<String, Any?>()
        excludeIds.forEach {
            if (this.map.containsKey(it))
                map[it] = this.map[it]!!
        }
        makeFilter(defFilter)
        this.map.putAll(map)
    }
    
    /**
     * This returns the live synchronized map, not a copy. Callers see later edits and must
     * synchronize on it while iterating.
     */
    override fun getParams(): Map<String, Any?> {
        return map
    }
    
    override fun isChanged(): Boolean {
        return _changed
    }
    
    override fun setChanged(value: Boolean) {
        _changed = value
    }
}
