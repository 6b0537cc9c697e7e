/*
 * Holds an optional lower and upper bound; it counts as set when either bound is non-null.
 */
package com.taltato.searcher.data

class Range(var min: Long?, var max: Long?){
    fun hasValue(): Boolean = !(min == null && max == null)
}
