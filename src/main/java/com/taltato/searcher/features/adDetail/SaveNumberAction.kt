/*
 * Saves one of an ad contact's phone numbers, chosen by index, to the device contacts under the
 * contact's name.
 */
package com.taltato.searcher.features.adDetail

import com.taltato.searcher.data.adData.ContactData
import com.taltato.searcher.util.PhoneUtil

class SaveNumberAction(
    private val contactData: ContactData,
    private val fragment: AdDetailFragmentC
) : (Int) -> Unit {

    override fun invoke(index: Int) {
        // Nothing happens when the contact has no phone list, and an index outside the list
        // throws.
        contactData.phoneNumbers?.let { phoneNumbers ->
            PhoneUtil.saveToContacts(
                context = fragment.context,
                name = contactData.name,
                phone = phoneNumbers[index],
            )
        }
    }

}
