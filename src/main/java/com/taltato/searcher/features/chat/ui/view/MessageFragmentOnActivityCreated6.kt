/*
 * Callback for nullable TypingDataModel values that does nothing when called with any value.
 */
package com.taltato.searcher.features.chat.ui.view

import com.taltato.searcher.features.chat.service.dto.requestmodel.TypingDataModel

private object MessageFragmentOnActivityCreated6 : (TypingDataModel?) -> Unit {
    override fun invoke(value: TypingDataModel?) {
        // No implementation needed here
    }
}
