/*
 * Calls the phone number at the given index of the ad's contact data. When isMoneycheckCall is
 * set, it tracks the selection before placing the call.
 */
package com.taltato.searcher.features.adDetail

import com.taltato.searcher.data.adData.AdModel
import com.taltato.searcher.util.callNumberForResult

internal class AdDetailCallLambda(
    private val isMoneycheckCall: Boolean,
    private val adDetailFragment: AdDetailFragmentC,
    private val ad: AdModel
) : Function1<Int, Unit> {
    override fun invoke(index: Int) {
        if (isMoneycheckCall) {
            adDetailFragment.vm.trackContactPhone("moneycheck", "select", ad.id.toString())
        }
        // Missing contact data falls back to an empty number string.
        adDetailFragment.callNumberForResult(
            ad.contactData?.phoneNumbers?.get(index) ?: "",
            123
        )
    }
}
