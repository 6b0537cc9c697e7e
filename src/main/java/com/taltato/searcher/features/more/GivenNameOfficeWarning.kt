/*
 * Shows a short toast with the settings_data_can_change_on_web string, but only when the
 * fragment's vm reports isOffice(); otherwise invoking it does nothing.
 */
package com.taltato.searcher.features.more

import android.widget.Toast
import com.taltato.searcher.R

internal class GivenNameOfficeWarning(
    private val fragment: ProfileFragmentC
) : () -> Unit {
    override fun invoke() {
        if (fragment.vm.isOffice()) {
            Toast.makeText(
                fragment.requireContext(),
                fragment.getString(R.string.settings_data_can_change_on_web),
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
