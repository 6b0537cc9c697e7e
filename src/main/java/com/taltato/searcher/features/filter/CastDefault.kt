/*
 * Lets callers write value.castDefault<T>() without passing the class to FilterItem.castDefault.
 */
package com.taltato.searcher.features.filter

import com.taltato.searcher.data.FilterItem

inline fun <reified T> Any.castDefault(): T = FilterItem.castDefault(this, T::class.java)
