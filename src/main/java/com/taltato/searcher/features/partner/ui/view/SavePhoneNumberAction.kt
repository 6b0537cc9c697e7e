/*
 * Opens the system contact-insert screen with the partner's name and first phone number filled in
 * as a work number. It logs a save event before opening the screen, and a null model does nothing.
 */
package com.taltato.searcher.features.partner.ui.view

import android.content.ActivityNotFoundException
import android.content.Intent
import android.provider.ContactsContract
import com.taltato.searcher.features.partner.service.dto.PartnerModel
import com.taltato.searcher.util.ext.getStatusString
import timber.log.Timber

class SavePhoneNumberAction(
    private val partnerModel: PartnerModel?,
    private val fragment: PartnerDetailFragment
) : () -> Unit {
    override fun invoke() {
        partnerModel?.let {
            fragment.vm.trackEvent(
                "pp_contact_phone", "save", null,
                it.status?.getStatusString(), it.bpId
            )
            Intent(Intent.ACTION_INSERT).apply {
                type = ContactsContract.RawContacts.CONTENT_TYPE
                putExtra(ContactsContract.Intents.Insert.NAME, it.name)
                // A null or empty phone list still opens the screen, with an empty phone field.
                putExtra(
                    ContactsContract.Intents.Insert.PHONE,
                    it.phoneNumbers?.firstOrNull() ?: ""
                )
                putExtra(
                    ContactsContract.Intents.Insert.PHONE_TYPE,
                    ContactsContract.CommonDataKinds.Phone.TYPE_WORK
                )
            }.also { intent ->
                try {
                    // requireContext throws if the fragment is detached. A missing contacts app is
                    // only logged, so the tap ends silently after the event was tracked.
                    fragment.requireContext().startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    Timber.i(e, "Save phone number error")
                }
            }
        }
    }
}
