/*
 * Runs the same steps as NewsCardClickAction: it logs the article tap for tracking and opens the
 * news URL in a web view.
 */
package com.taltato.searcher.features.homescreen.ui.view

import com.taltato.searcher.features.homescreen.service.dto.News

class NewsCardDeepClickAction(private val news: News, private val fragment: HomeFragmentC) : Function0<Unit> {
    override operator fun invoke() {
        news.url?.let {
            fragment.vm.trackHome("article", "knowledge_base_article", news.title)
            fragment.openWebView(it,news.title ?: "")
        }
    }
}
