package com.taltato.searcher.util

import android.content.Context
import android.provider.ContactsContract.CommonDataKinds.Phone

@Deprecated("Use extensions")
object PhoneUtil {

    /**
     * Example: "06 30 123-4567" loses its non-word characters to become "06301234567", and the
     * leading "06" turns into "36301234567".
     */
    @Deprecated("User string extension.", ReplaceWith("PhoneExt->String.correctPhoneNumber"))
    fun correctPhoneNumber(phoneNumber: String): String =
        phoneNumber.replace("\\W".toRegex(), "").replace("(\\+36)".toRegex(), "36")
            .replace("^(06)".toRegex(), "36")
            .run {
                // A number with no country prefix, such as "301234567", gets "36" added in front.
                if (!this.startsWith("36"))
                    "36$this"
                else this
            }

    @Deprecated("User context extension.", ReplaceWith("PhoneExt->Context?.saveToContacts"))
    fun saveToContacts(
        context: Context?,
        name: String?,
        phone: String?, phoneType: Int = Phone.TYPE_WORK
    ) {
        // Delegates to the Context? extension, which receives the nullable context unchanged.
        context.saveToContacts(
            name = name, 
            phone = phone,
            phoneType= phoneType,
        )
    }

    @Deprecated("User context extension.", ReplaceWith("PhoneExt->Context?.callNumber"))
    fun callNumber(context: Context, correctedPhoneNumber: String) {
        context.callNumber(correctedPhoneNumber = correctedPhoneNumber)
    }
}
