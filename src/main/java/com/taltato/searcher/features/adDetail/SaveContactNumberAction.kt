/*
 * Saves the ad's contact number when invoked. It logs a contact-phone save event with the ad id
 * before saving, and only when contact data is present.
 */
package com.taltato.searcher.features.adDetail

import com.taltato.searcher.data.adData.AdModel

internal class SaveContactNumberAction(
    private val ad: AdModel,
    private val fragment: AdDetailFragmentC
) : () -> Unit {
    override fun invoke() {
        ad.contactData?.let {
            fragment.vm.trackContactPhone(
                "contact_module",
                "save",
                ad.id.toString()
            )
            fragment.saveNumber(it)
        }
    }
}
