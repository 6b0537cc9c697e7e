/*
 * Declares a single-method interface whose implementers are notified through configIsReady.
 */
package com.taltato.searcher.config.service.repository

interface ConfigStateCallback {
    fun configIsReady()
}
