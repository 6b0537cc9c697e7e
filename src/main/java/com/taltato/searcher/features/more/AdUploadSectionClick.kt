/*
 * Wraps the fragment's upload-ad handler as a no-argument Unit callback.
 */
package com.taltato.searcher.features.more

internal class AdUploadSectionClick(
    private val fragment: ProfileFragmentC
) : Function0<Unit> {
    override fun invoke() {
        fragment.onUploadAdClick()
    }
}
