/*
 * Function object that returns the fragment it was constructed with.
 */
package com.taltato.searcher.features.partner.ui.view

import androidx.fragment.app.Fragment

class FragmentOwnerProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
