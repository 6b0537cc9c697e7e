/*
 * The contract that GlobalNavigator forwards feedback and web-view navigation requests to.
 */
package com.taltato.searcher.navigation

interface GlobalNavigationHandler {
    fun navigateToFeedback(from: String?)
    fun openWebView(url: String, title: String, needToolbar: Boolean)
}
