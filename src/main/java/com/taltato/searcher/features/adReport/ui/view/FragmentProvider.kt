/*
 * Wraps a fragment so a producer function returns that same instance on every call.
 */
package com.taltato.searcher.features.adReport.ui.view

import androidx.fragment.app.Fragment

internal class FragmentProvider(
    private val fragment: Fragment,
) : () -> Fragment {

    override fun invoke(): Fragment {
        return fragment
    }
}
