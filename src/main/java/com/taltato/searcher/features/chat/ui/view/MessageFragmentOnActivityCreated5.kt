package com.taltato.searcher.features.chat.ui.view

/**
 * Takes any string, including null, and has no effect.
 */
private object MessageFragmentOnActivityCreated5 : (String?) -> Unit {
    override fun invoke(value: String?) {
        // No implementation needed here
    }
}
