/*
 * Walks a map of filter parameters and fans each value out, typed, to a set of registered
 * callbacks, which turn the current filter state into derived outputs. Subclasses fill map with
 * filter items keyed by id. generateSearchUrlFromParams looks up each parameter key there, casts
 * the value according to the item type and calls the matching callback method. Every run is framed
 * by onStart before the walk and onReady after it, followed by the caller's ready lambda, so a
 * callback must be registered before a run to see it.
 */
package com.taltato.searcher.features.filter.processor

import android.util.Pair
import com.google.gson.reflect.TypeToken
import com.taltato.searcher.data.FilterItem
import com.taltato.searcher.data.Range
import com.taltato.searcher.features.autosuggest.service.model.LocationDefault
import com.taltato.searcher.features.filter.ParamHandler
import com.taltato.searcher.features.filter.dataSource.FilterRepository
import com.taltato.searcher.settings.SettingsManager
import timber.log.Timber

abstract class BaseProcessor(val repo: FilterRepository) {

    /**
     * Callbacks are notified in registration order, and registering the same instance twice has no
     * effect.
     */
    private val callbacks = LinkedHashSet<Callback>()
    /**
     * Maps filter id to item; during a run, any parameter whose key is not here is ignored.
     */
    internal val map: LinkedHashMap<String, FilterItem> = LinkedHashMap()

    /**
     * populateMap runs from the base constructor. callbacks and map must therefore stay declared
     * above this block, and a subclass's own properties are not yet initialized when it runs.
     */
    init {
        populateMap()
    }

    fun addCallback(callback: Callback) {
        callbacks.add(callback)
    }

    abstract fun populateMap()

    /**
     * Marks params as changed and clears every callback's state. It calls neither onStart nor
     * onReady, so no output is rebuilt until the next run.
     */
    fun reset(params: ParamHandler) {
        params.setChanged(true)
        callbacks.forEach { callback ->
            callback.reset()
        }
    }

    private fun onStart() {
        callbacks.forEach { callback ->
            callback.onStart()
        }
    }

    private fun onReady() {
        callbacks.forEach { callback ->
            callback.onReady()
        }
    }

    fun newResetFilter() {
        SettingsManager.resetSearch()
    }

    /**
     * Fires onStart, walks params, then fires onReady and ready, in that order and within this
     * call. Entries whose item type is not handled below only produce a debug log.
     */
    @Throws(ConcurrentModificationException::class)
    fun generateSearchUrlFromParams(params: Map<String, Any?>, ready: () -> Unit) {
        this.onStart()
        // Writers that synchronize on the same map object are held off during the walk.
        synchronized(params) {
            params.forEach {
                val key = it.key
                val value = it.value
                map[key]?.let { item ->
                    when (item.type) {
                        // radio button
                        FilterItem.TYPE_RADIO_BUTTON -> {
                            // Radio button and single select values are cast directly to String.
                            // The other types go through FilterItem.castDefault and are skipped
                            // when it returns null.
                            val radioButtonValue = value as String
                            callbacks.forEach { callback ->
                                callback.onRadioButton(item, radioButtonValue)
                            }
                        }
                        // location
                        FilterItem.TYPE_LOCATION -> {
                            val locationDefault: LocationDefault? =
                                FilterItem.castDefault(value, LocationDefault::class.java)
                            if (locationDefault != null) {
                                callbacks.forEach { callback ->
                                    callback.onLocation(item, locationDefault)
                                }
                            }
                        }
                        // checkbox
                        FilterItem.TYPE_CHECKBOX -> {
                            val checkboxValue: Boolean? =
                                FilterItem.castDefault(value, Boolean::class.java)
                            if (checkboxValue != null) {
                                callbacks.forEach { callback ->
                                    callback.onCheckbox(item, checkboxValue)
                                }
                            }
                        }
                        // single selection
                        FilterItem.TYPE_SINGLE_SELECT -> {
                            val singleSelectionValue = value as String
                            callbacks.forEach { callback ->
                                callback.onSingleSelect(item, singleSelectionValue)
                            }
                        }
                        // spinner
                        FilterItem.TYPE_SPINNER -> {
                            // The TypeToken captures the generic Pair type so castDefault can
                            // convert the value to a pair of strings.
                            val listType = object :
                                TypeToken<Pair<String?, String?>?>() {}.type
                            val spinnerValue: Pair<String, String>? =
                                FilterItem.castDefault(value, listType)
                            if (spinnerValue != null) {
                                callbacks.forEach { callback ->
                                    callback.onSpinner(item, spinnerValue)
                                }
                            }
                        }
                        // text field
                        FilterItem.TYPE_TEXT_FIELD -> {
                            val textField =
                                FilterItem.castDefault(value, String::class.java)
                            textField?.let { textFieldValue ->
                                callbacks.forEach { callback -> callback.onTextField(item, textFieldValue) }
                            }
                        }
                        // segmented
                        FilterItem.TYPE_SEGMENTED -> {
                            val segmentedValue: String? =
                                FilterItem.castDefault(value, String::class.java)
                            segmentedValue?.let {
                                callbacks.forEach { callback ->
                                    callback.onSegmented(item, it)
                                }
                            }
                        }
                        // multi selection
                        FilterItem.TYPE_MULTI_SELECT -> {
                            val typeToken = object : TypeToken<Array<String>>() {}.type
                            val multiSelectionValue: Array<String>? =
                                FilterItem.castDefault(value, typeToken)
                            if (multiSelectionValue != null) {
                                // An empty selection array is not dispatched, so callbacks only
                                // ever receive at least one key.
                                if (0 < multiSelectionValue.size) {
                                    callbacks.forEach { callback ->
                                        callback.onMultiSelect(item, multiSelectionValue)
                                    }
                                }
                            }
                        }

                        // range
                        FilterItem.TYPE_RANGE, FilterItem.TYPE_RANGE_SINGLE -> try {
                            // A range is dispatched only when hasValue is true, and the full
                            // params map goes with it so callbacks can derive labels from other
                            // entries. A ClassCastException here is logged, the entry is skipped
                            // and the walk continues.
                            val priceFilterValue: Range? =
                                FilterItem.castDefault(value, Range::class.java)
                            if (priceFilterValue != null && priceFilterValue.hasValue()) {
                                callbacks.forEach { callback ->
                                    callback.onRange(item, priceFilterValue, params)
                                }
                            }
                        } catch (e: ClassCastException) {
                            Timber.e(e, "${javaClass.simpleName}: Cannot be casted: $value")
                        }
                        // unknown
                        else -> Timber.d(this.javaClass.simpleName, "unknownItem: $item")
                    }
                }
            }
        }
        // Every callback finishes onReady before ready runs, so the lambda can read their
        // assembled results.
        onReady()
        ready()
    }

    /**
     * Receives one call per dispatched parameter, framed by onStart and onReady. reset may also be
     * called outside a run through BaseProcessor.reset.
     */
    interface Callback {
        fun onLocation(item: FilterItem, locationDefault: LocationDefault)

        fun onRadioButton(item: FilterItem, value: String)

        fun onCheckbox(item: FilterItem, checked: Boolean)

        fun onSingleSelect(item: FilterItem, selectedKey: String)

        fun onMultiSelect(item: FilterItem, selections: Array<String>)

        fun onSpinner(item: FilterItem, pair: Pair<String, String>)

        fun onTextField(item: FilterItem, value: String)

        fun onSegmented(item: FilterItem, segmentedKey: String)

        fun onRange(item: FilterItem, range: Range, params: Map<String, Any?>)

        fun onReady()

        fun reset()

        fun onStart()
    }
}
