/*
 * Common view of list payloads: the items plus how many pages exist.
 */
package com.taltato.searcher.network.response

interface ListResponse<D> {
    val data: ArrayList<D>
    fun pages(): Int
}
