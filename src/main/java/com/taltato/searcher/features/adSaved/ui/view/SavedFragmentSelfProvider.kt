/*
 * Wraps a fragment as a () -> Fragment that returns that same fragment on every call.
 */
package com.taltato.searcher.features.adSaved.ui.view

import androidx.fragment.app.Fragment

class SavedFragmentSelfProvider(
    private val fragment: Fragment
) : Function0<Fragment> {
    override fun invoke(): Fragment {
        return fragment
    }
}
