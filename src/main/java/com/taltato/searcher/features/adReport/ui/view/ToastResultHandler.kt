package com.taltato.searcher.features.adReport.ui.view

import android.widget.Toast
import androidx.navigation.fragment.findNavController

/**
 * Handles a toast event's result.
 *
 * @property fragment Used to show a toast and navigate when needed.
 */
internal class ToastResultHandler(
    private val fragment: AdReportFragmentC
) : suspend (Pair<String, Boolean>) -> Unit {
    /**
     * Extracts the message from the `pair` parameter and shows it as a toast.
     * If the `pair`'s second element is `true`, this method also pops the
     * back stack.
     */
    override suspend fun invoke(pair: Pair<String, Boolean>) {
        val message = pair.first
        // Shown before any pop, while the fragment still holds its context.
        Toast.makeText(fragment.context, message, Toast.LENGTH_SHORT).show()

        // Pops only when the second element is true; otherwise the screen stays.
        if (pair.second) {
            fragment.findNavController().popBackStack()
        }
    }
}
