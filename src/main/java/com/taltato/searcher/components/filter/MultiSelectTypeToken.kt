/*
 * Gson TypeToken subclass that keeps the Array<String> type available at runtime.
 */
package com.taltato.searcher.components.filter

import com.google.gson.reflect.TypeToken

class MultiSelectTypeToken : TypeToken<Array<String>>()
