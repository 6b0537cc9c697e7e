/*
 * Plain code-and-message pair built by ErrorBodyMapper; either field may be null.
 */
package com.taltato.searcher.network.error

data class ErrorBodyModel(
    val code: Int? = null,
    val message: String? = null
)
