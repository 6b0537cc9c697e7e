/*
 * Turns a search URL back into the JSON filter-parameter map used by the filter screen. The filter
 * definitions are loaded from the repository when the object is constructed. loadModel reports a
 * loading state, runs the URL use case on the IO dispatcher, and hands the response's data map to
 * processResponse. processResponse matches each defined filter's id against that map, converts the
 * value according to the filter's type, and delivers the serialized JSON through the callback.
 */
package com.taltato.searcher.features.filter

import android.content.Context

import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import com.google.maps.android.SphericalUtil
import com.taltato.searcher.data.FilterItem
import com.taltato.searcher.data.Range
import com.taltato.searcher.features.autosuggest.service.model.Coordinate
import com.taltato.searcher.features.autosuggest.service.model.LocationDefault
import com.taltato.searcher.features.autosuggest.service.model.Suggest
import com.taltato.searcher.features.filter.dataSource.FilterRepository
import com.taltato.searcher.features.filter.dataSource.FilterRepositorySource
import com.taltato.searcher.features.filter.domain.UrlProcessUseCase
import com.taltato.searcher.features.filter.response.UrlProcessorResponse
import com.taltato.searcher.location.BoundingBox
import com.taltato.searcher.location.getString
import com.skydoves.sandwich.ApiResponse

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import timber.log.Timber

class FilterReverseProcessor(
    val filterRepository: FilterRepository,
    val context: Context,
    private val urlProcessUseCase: UrlProcessUseCase
) : CoroutineScope {

    /**
     * The context is only Dispatchers.IO with no Job, so every launch runs on IO and there is no
     * scope-wide cancellation.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO
    /**
     * Filled by the repository callback in init; set to an empty list when no data is available,
     * and then processResponse yields "{}".
     */
    var filters: List<FilterItem> = ArrayList()

    init {
        filterRepository.getFilterForms(object : FilterRepositorySource.FilterCallback {
            override fun onGetFilter(filter: List<FilterItem>) {
                filters = filter
            }

            override fun onDataNotAvailable() {
                filters = mutableListOf()
            }
        })
    }

    /**
     * body receives (json, isLoading, isError): (null, true, false) while loading, (json, false,
     * false) on success, (null, false, true) for a null or empty url or a failed response.
     */
    fun loadModel(url: String?, body: (model: String?, isLoading: Boolean, isError: Boolean) -> Unit) {
        if (!url.isNullOrEmpty()) {
            // Sent synchronously on the caller's thread before the coroutine starts, so the
            // loading state always comes before any result.
            body(null, true, false)
            launch {
                val response: ApiResponse<UrlProcessorResponse> = urlProcessUseCase.execute(url)
                if (response is ApiResponse.Success) {
                    // The success and failure callbacks run on the IO dispatcher, not on the
                    // caller's thread.
                    processResponse(response.data.data) {
                        body(it, false, false)
                    }
                }
                if (response is ApiResponse.Failure) {
                    body(null,false, true)
                }
            }
        } else body(null,false, true)

    }

    private fun processResponse(data: Map<String, Any>, body: (s: String) -> Unit) {
        val params = HashMap<String, Any?>()
        var needToConvert = false
        val locationDefault = LocationDefault()
        filters.forEach {
            // return@forEach only skips this filter, but the size stays the same afterwards, so
            // once every data key has matched, all remaining filters are skipped.
            if (params.size == data.size) return@forEach
            val item = data.get(it.id)
            if (item != null) {
                when (it.type) {
                    // Each cast assumes the response value already has the expected runtime type;
                    // a different type throws ClassCastException inside the coroutine.
                    FilterItem.TYPE_RADIO_BUTTON, FilterItem.TYPE_SINGLE_SELECT, FilterItem.TYPE_TEXT_FIELD -> {
                        params.put(it.id, item as String)
                    }
                    FilterItem.TYPE_CHECKBOX -> {
                        params.put(it.id, item as Boolean)
                    }
                    FilterItem.TYPE_MULTI_SELECT -> {
                        // Converted to Array<String> so Gson writes a plain JSON array.
                        params.put(it.id, (item as ArrayList<String>).toTypedArray())
                    }
                    FilterItem.TYPE_SEGMENTED -> {
                        // Only the first element of the pair is kept, e.g. min "3.0", max "5"
                        // gives "3".
                        params.put(it.id, getPojo(item, SpinnerProcHelper::class.java).convertToPair().first)
                    }
                    FilterItem.TYPE_SPINNER -> {
                        params.put(it.id, getPojo(item, SpinnerProcHelper::class.java).convertToPair())
                    }
                    FilterItem.TYPE_RANGE -> {
                        params.put(it.id, getPojo(item, Range::class.java))
                    }
                    FilterItem.TYPE_RANGE_SINGLE -> {
                        // Single-bound ranges keep only max; min is cleared so it serializes as
                        // absent.
                        params.put(it.id, getPojo(item, Range::class.java).apply { min = null })
                    }
                    FilterItem.TYPE_LOCATION -> {
                        val helper = getPojo(item, LocationProcHelper::class.java)
                        if (helper.boundingBox != null) {
                            needToConvert = true
                            // The north-west corner is (maxLat, minLon) and the south-east corner
                            // is (minLat, maxLon).
                            val boxCenter = LatLng(helper.boundingBox?.maxLat?:0.0, helper.boundingBox?.minLon?:0.0) // NW
                            val boxCenterPoint = LatLng(helper.boundingBox?.minLat?:0.0, helper.boundingBox?.maxLon?:0.0) // SE
                            // BoundingBox takes the south-east point first and the north-west
                            // point second.
                            locationDefault.box = BoundingBox(boxCenterPoint, boxCenter)
                            locationDefault.center = helper.boundingBox?.center()
                            val rangePoint = locationDefault.center ?: boxCenterPoint
                            // center() is non-null here, so the range is measured from the box
                            // center to the north edge. For example, minLat 52.0 and maxLat 53.0
                            // give a center latitude of 52.5, so the range is about 0.5° of
                            // latitude, or roughly 55,600 m.
                            locationDefault.rangeInMeter = calculateDistance(rangePoint, boxCenter)
                        }
                        // A LinkedHashMap keeps the response's suggest order; a repeated id
                        // overwrites the earlier entry but keeps its position.
                        val suggests = LinkedHashMap<String, Suggest>()
                        helper.suggests.forEach { suggest ->
                            suggests[suggest.id] = Suggest(suggest.id, suggest.labelFormatted, suggest.urlpart, suggest.appendix, Coordinate(suggest.lat, suggest.lon), suggest.category)
                        }
                        locationDefault.suggests = suggests
                        // There is one LocationDefault for the whole call, so any location filter
                        // stores this same instance.
                        params[it.id] = locationDefault

                    }
                    else -> Timber.d("${javaClass.simpleName}", item.toString())
                }
            }
        }
        // When a box was seen, the JSON is sent only from getString's callback, after centerString
        // is set, so the callback's value appears in the output.
        if (needToConvert) {
            locationDefault.center?.let { center ->
                center.getString(context, false) {
                    locationDefault.centerString = it
                    body(Gson().toJson(params))
                }
            }
        } else {
            val s = Gson().toJson(params)
            body(s)
        }

    }

    /**
     * Converts a loosely typed value, such as a parsed map, into c by serializing it to a JSON
     * tree and deserializing that tree as c.
     */
    private fun <T> getPojo(value: Any?, c: Class<T>): T {
        val gson = Gson()
        val element = gson.toJsonTree(value)
        return gson.fromJson<T>(element, c)
    }

    /**
     * Measures along the meridian from center to the point at southEast's latitude and center's
     * longitude, so only the north-south distance counts; the result is truncated to whole meters.
     */
    private fun calculateDistance(center: LatLng, southEast: LatLng): Long {
        return SphericalUtil.computeDistanceBetween(center, LatLng(southEast.latitude, center.longitude)).toLong()
    }

}
