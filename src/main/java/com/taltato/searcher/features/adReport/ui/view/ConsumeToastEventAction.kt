package com.taltato.searcher.features.adReport.ui.view

/**
 * Tells the view model that the toast event has been consumed.
 *
 * @property fragment Used to consume the event.
 */
internal class ConsumeToastEventAction(
    private val fragment: AdReportFragmentC
) : () -> Unit {
    override fun invoke() {
        // vm is read on each call, not captured at construction.
        fragment.vm.onConsumeToastEvent()
    }
}
