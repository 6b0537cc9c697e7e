/*
 * Opens the ad's virtual walk link in a web view when invoked, doing nothing if it is null.
 */
package com.taltato.searcher.features.adDetail

import com.taltato.searcher.data.adData.AdModel

internal class OpenVirtualWalkAction(
    private val ad: AdModel,
    private val fragment: AdDetailFragmentC
) : () -> Unit {
    override fun invoke() {
        ad.virtualWalkUrl?.let { url ->
            fragment.openWebView(url.trim(), "")
        }
    }
}
