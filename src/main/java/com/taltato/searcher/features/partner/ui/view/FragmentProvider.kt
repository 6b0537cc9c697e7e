package com.taltato.searcher.features.partner.ui.view

import androidx.fragment.app.Fragment

// Supplies the fragment itself as the owner for view model lookup.
class FragmentProvider(
    private val fragment: Fragment,
) : () -> Fragment {
    /**
     * Returns the same fragment instance on every call.
     */
    override fun invoke(): Fragment {
        return fragment
    }
}
