/*
 * Shows a short toast with the settings_email_cant_change string, using the given fragment's
 * context, each time this no-argument callback is invoked.
 */
package com.taltato.searcher.features.more

import android.widget.Toast
import com.taltato.searcher.R

internal class EmailCantChangeWarning(
    private val fragment: ProfileFragmentC
) : () -> Unit {
    override fun invoke() {
        Toast.makeText(
            fragment.requireContext(),
            fragment.getString(R.string.settings_email_cant_change),
            Toast.LENGTH_SHORT
        ).show()
    }
}
