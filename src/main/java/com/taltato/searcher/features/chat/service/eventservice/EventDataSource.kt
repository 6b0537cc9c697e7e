package com.taltato.searcher.features.chat.service.eventservice

import com.google.gson.Gson
import org.json.JSONObject

fun Any.toJson(): String {
    return Gson().toJson(this)
}

fun String.toJsonObject(): JSONObject {
    // Throws JSONException when the string is not a valid JSON object.
    return JSONObject(this)
}
