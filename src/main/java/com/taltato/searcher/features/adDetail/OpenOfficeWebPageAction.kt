/*
 * Opens the ad's office web page in a custom tab when invoked. If either the contact data or its
 * web page is null, nothing happens.
 */
package com.taltato.searcher.features.adDetail

import com.taltato.searcher.data.adData.AdModel
import com.taltato.searcher.util.ext.openCustomTab

internal class OpenOfficeWebPageAction(
    private val ad: AdModel,
    private val fragment: AdDetailFragmentC
) : () -> Unit {
    override fun invoke() {
        ad.contactData?.officeWebPage?.let { officeUrl ->
            fragment.openCustomTab(officeUrl)
        }
    }
}
