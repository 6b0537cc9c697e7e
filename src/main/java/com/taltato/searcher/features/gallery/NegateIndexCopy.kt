/*
 * Function object mapping an index to its negation, the same as NegateIndex.
 */
package com.taltato.searcher.features.gallery

object NegateIndexCopy : (Int) -> Int {
    override fun invoke(value: Int): Int {
        return -value
    }
}
