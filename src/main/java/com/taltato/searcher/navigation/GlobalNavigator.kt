/*
 * A process-wide singleton that holds at most one GlobalNavigationHandler. registerHandler
 * replaces any earlier handler and unregisterHandler clears it. Each navigation call is forwarded
 * to the current handler, or does nothing when no handler is registered.
 */
package com.taltato.searcher.navigation

object GlobalNavigator {

    private var handler: GlobalNavigationHandler? = null

    fun registerHandler(handler: GlobalNavigationHandler) {
        this.handler = handler
    }

    fun unregisterHandler() {
        this.handler = null
    }

    fun navigateToWebView(
        url: String,
        title: String,
        needToolbar: Boolean = true,
    ) {
        handler?.openWebView(url = url, title = title, needToolbar = needToolbar)
    }

    fun navigateToFeedback(
        from: String? = null,
    ) {
        handler?.navigateToFeedback(from)
    }
}
