package com.taltato.searcher.features.adReport.ui.view

/**
 * Navigates to the DSA screen.
 *
 * @property fragment Used for navigating.
 */
internal class NavigateToDsaAction(
    private val fragment: AdReportFragmentC
) : (Int) -> Unit {
    /**
     * Navigates to the DSA screen; the argument is ignored.
     */
    override fun invoke(value: Int) {
        // Every Int value, including zero or negatives, leads to the same navigation.
        fragment.navigateToDSA()
    }
}
