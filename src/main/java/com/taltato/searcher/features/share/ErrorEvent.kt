/*
 * Share-screen error wrapper; a null message means no text was given.
 */
package com.taltato.searcher.features.share

data class ErrorEvent(val errorMessage: String? = null)
