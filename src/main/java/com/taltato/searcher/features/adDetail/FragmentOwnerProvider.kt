/*
 * A function object that returns the fragment it was built with.
 */
package com.taltato.searcher.features.adDetail

import androidx.fragment.app.Fragment

class FragmentOwnerProvider(private val fragment: Fragment) : () -> Fragment {

    override fun invoke(): Fragment {
        return fragment
    }

}
