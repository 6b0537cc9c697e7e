/*
 * Opens the dialer or the insert-contact screen, and normalizes phone numbers. Extension functions
 * on Context, Fragment and Activity build the intent and start it. When no activity handles the
 * intent, they show a toast with a string resource instead. The deprecated PhoneUtil object
 * forwards saveToContacts and callNumber to the Context extensions. Its correctPhoneNumber applies
 * the same regex steps as String.correctedPhoneNumber.
 */
package com.taltato.searcher.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.taltato.searcher.R

@Deprecated("Use extensions")
object PhoneUtil {

    @Deprecated("User string extension.", ReplaceWith("PhoneExt->String.correctPhoneNumber"))
    fun correctPhoneNumber(phoneNumber: String): String =
        phoneNumber.replace("\\W".toRegex(), "").replace("(\\+36)".toRegex(), "36")
            .replace("^(06)".toRegex(), "36")
            .run {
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
        // The named arguments resolve to the Context? extension below, and toastMessage keeps its
        // default.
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


/**
 * The extras prefill name, phone and phone type on the insert screen. The user still confirms the
 * save there. With a null receiver, the intent is built but never started.
 */
fun Context?.saveToContacts(
    name: String?,
    phone: String?,
    phoneType: Int = ContactsContract.CommonDataKinds.Phone.TYPE_WORK,
    @StringRes toastMessage: Int = R.string.no_call_service
) {
    Intent(ContactsContract.Intents.Insert.ACTION).apply {
        type = ContactsContract.RawContacts.CONTENT_TYPE
        putExtra(ContactsContract.Intents.Insert.NAME, name)
        putExtra(ContactsContract.Intents.Insert.PHONE, phone)
        putExtra(ContactsContract.Intents.Insert.PHONE_TYPE, phoneType)
    }.also { intent ->
        if (this != null) {
            try {
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(this, toastMessage, Toast.LENGTH_SHORT).show()
            }
        }
    }
}

/**
 * ACTION_DIAL only opens the dialer with the number filled in and does not place the call. A null
 * receiver does nothing.
 */
fun Context?.callNumber(correctedPhoneNumber: String, @StringRes toastMessage: Int = R.string.no_call_service) {
    val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$correctedPhoneNumber"))
    if (this != null) {
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(this, toastMessage, Toast.LENGTH_SHORT).show()
        }
    }
}

/**
 * The result comes back to this fragment with requestCode. requireContext throws if the fragment
 * is detached when the toast is needed.
 */
fun Fragment.callNumberForResult(
    correctedPhoneNumber: String,
    requestCode: Int,
    @StringRes toastMessage: Int = R.string.no_call_service
) {
    val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$correctedPhoneNumber"))
    try {
        startActivityForResult(intent, requestCode)
    } catch (e: ActivityNotFoundException) {
        Toast.makeText(requireContext(), toastMessage, Toast.LENGTH_SHORT).show()
    }
}

fun Activity.callNumberForResult(
    correctedPhoneNumber: String,
    requestCode: Int,
    @StringRes toastMessage: Int = R.string.no_call_service
) {
    val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$correctedPhoneNumber"))
    try {
        startActivityForResult(intent, requestCode)
    } catch (e: ActivityNotFoundException) {
        Toast.makeText(this, toastMessage, Toast.LENGTH_SHORT).show()
    }
}

/**
 * The steps strip non-word characters, turn a leading 06 into 36, and prefix 36 if it is still
 * missing. For example, "06 20 123-4567" becomes "06201234567", then "36201234567". "201234567"
 * becomes "36201234567".
 */
fun String.correctedPhoneNumber(): String {
    var p = this.replace("\\W".toRegex(), "")
    p = p.replace("(\\+36)".toRegex(), "36")
    p = p.replace("^(06)".toRegex(), "36")
    if(!p.startsWith("36"))
        p = "36$p"
    return p
}
