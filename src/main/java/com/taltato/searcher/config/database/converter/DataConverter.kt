/*
 * Lets Room store list, map and Filter columns as JSON text: each pair of TypeConverter methods
 * serializes a value with Gson on write and parses it back on read. Each call builds its own Gson
 * instance. An anonymous TypeToken subclass keeps the generic element type that erasure would
 * drop, so Gson rebuilds LocationSection or PopularSearchModel objects rather than untyped maps.
 */
package com.taltato.searcher.config.database.converter

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.taltato.searcher.config.service.LocationSection
import com.taltato.searcher.config.service.PopularSearchModel
import com.taltato.searcher.config.service.model.response.Filter

class DataConverter {

    @TypeConverter
    fun fromLocationSectionList(value : ArrayList<LocationSection>) : String {
        return Gson().toJson(value, object : TypeToken<ArrayList<LocationSection>>(){}.type)
    }

    @TypeConverter
    fun toLocationSectionList(value : String) : ArrayList<LocationSection> {
        // Reverses fromLocationSectionList; the JSON must be an array whose objects Gson can map
        // onto LocationSection fields, or parsing throws.
        return Gson().fromJson(value, object : TypeToken<ArrayList<LocationSection>>(){}.type)
    }

    @TypeConverter
    fun fromPopularSearchList(value: ArrayList<PopularSearchModel>) : String{
        return Gson().toJson(value, object : TypeToken<ArrayList<PopularSearchModel>>() {}.type)
    }

    @TypeConverter
    fun toPopularSearchList(value: String) : ArrayList<PopularSearchModel>{
        return Gson().fromJson(value, object : TypeToken<ArrayList<PopularSearchModel>>(){}.type)
    }

    @TypeConverter
    fun fromFilterTrackingMap(value: Map<String, String>) : String{
        return Gson().toJson(value, object : TypeToken<Map<String, String>>() {}.type)
    }

    @TypeConverter
    fun toFilterTrackingMap(value: String) : Map<String, String>{
        return Gson().fromJson(value, object : TypeToken<Map<String, String>>(){}.type)
    }

    @TypeConverter
    fun fromFilter(value: Filter) : String{
        return Gson().toJson(value, object : TypeToken<Filter>(){}.type)
    }

    @TypeConverter
    fun toFilter(value: String) : Filter{
        // This TypeToken has no generic arguments, so it works the same as passing Filter's class.
        return Gson().fromJson(value, object : TypeToken<Filter>(){}.type)
    }


}
