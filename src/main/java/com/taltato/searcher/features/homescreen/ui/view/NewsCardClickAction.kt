/*
 * Handles a news card tap: it logs a home tracking event, then opens the news URL in a web view.
 */
package com.taltato.searcher.features.homescreen.ui.view

import com.taltato.searcher.features.homescreen.service.dto.News

class NewsCardClickAction(private val news: News, private val fragment: HomeFragmentC) : Function0<Unit> {
    override operator fun invoke() {
        // Without a URL the tap does nothing.
        news.url?.let {
            fragment.vm.trackHome("article", "knowledge_base_article", news.title)
            // A missing title is passed on as an empty string.
            fragment.openWebView(it,news.title ?: "")
        }
    }
}
