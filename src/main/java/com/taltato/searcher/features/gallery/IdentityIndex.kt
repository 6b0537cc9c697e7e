/*
 * Function object that maps an index to itself, returning the input unchanged.
 */
package com.taltato.searcher.features.gallery

object IdentityIndex : (Int) -> Int {
    override fun invoke(value: Int): Int {
        return value
    }
}
