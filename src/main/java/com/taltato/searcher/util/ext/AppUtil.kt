/*
 * Builds an email chooser. ACTION_SENDTO with a mailto URI for the recipient limits the targets to
 * mail apps, and the subject travels as an extra.
 */
package com.taltato.searcher.util.ext

import android.content.Intent
import android.net.Uri

object AppUtil {

    fun getEmailClientIntent(recipient: String, subject: String): Intent {
        val selectorIntent = Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", recipient, null))
        selectorIntent.putExtra(Intent.EXTRA_SUBJECT, subject)
        return Intent.createChooser(selectorIntent, null)
    }
}
