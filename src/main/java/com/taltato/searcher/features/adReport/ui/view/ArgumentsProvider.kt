/*
 * Returns the fragment's arguments bundle, or throws an IllegalStateException naming the fragment
 * when none were set.
 */
package com.taltato.searcher.features.adReport.ui.view

import android.os.Bundle
import androidx.fragment.app.Fragment

internal class ArgumentsProvider(
    private val fragment: Fragment,
) : () -> Bundle {

    override fun invoke(): Bundle {
        return fragment.arguments ?: error("Fragment $fragment has null arguments")
    }
}
