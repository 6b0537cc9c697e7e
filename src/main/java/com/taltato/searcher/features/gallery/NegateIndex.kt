/*
 * Function object mapping an index to its negation, e.g. 3 becomes -3.
 */
package com.taltato.searcher.features.gallery

object NegateIndex : (Int) -> Int {
    override fun invoke(value: Int): Int {
        return -value
    }
}
