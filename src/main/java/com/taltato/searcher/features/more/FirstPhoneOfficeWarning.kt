/*
 * Shows a short toast with the settings_data_can_change_on_web string, but only when the
 * fragment's vm reports isOffice(); otherwise invoking it does nothing.
 */
package com.taltato.searcher.features.more

import android.widget.Toast

internal class FirstPhoneOfficeWarning(
    private val fragment: ProfileFragmentC
) : () -> Unit {
    override fun invoke() {
        if (fragment.vm.isOffice()) {
            Toast.makeText(
                fragment.requireContext(),
                fragment.getString(com.taltato.searcher.R.string.settings_data_can_change_on_web),
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
