/*
 * Wraps fragment.onFeedbackClick as a no-argument Unit function, usable as a click callback.
 */
package com.taltato.searcher.features.more

internal class FeedbackClick(
    val fragment: ProfileFragmentC
) : Function0<Unit> {
    override operator fun invoke() {
        fragment.onFeedbackClick()
    }
}
