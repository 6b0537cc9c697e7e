/*
 * Opens the ad's video link in a web view when invoked. A null videoUrl does nothing, and a link
 * that fails URL validation shows a long toast instead.
 */
package com.taltato.searcher.features.adDetail

import android.webkit.URLUtil
import android.widget.Toast
import com.taltato.searcher.data.adData.AdModel

internal class OpenVideoAction(
    private val ad: AdModel,
    private val fragment: AdDetailFragmentC
) : () -> Unit {
    override fun invoke() {
        ad.videoUrl?.let { url ->
            fragment.apply {
                // URLUtil.isValidUrl only checks the URL's scheme prefix. A link that fails this
                // check never reaches the web view.
                if (!URLUtil.isValidUrl(url)) {
                    Toast.makeText(
                        context,
                        "Érvénytelen link",
                        Toast.LENGTH_LONG
                    ).show()
                } else {
                    fragment.openWebView(url, "")
                }
            }
        }
    }
}
