/*
 * Callback for nullable ErrorEventDataModel values that ignores its argument and returns Unit.
 */
package com.taltato.searcher.features.chat.ui.view

import com.taltato.searcher.features.chat.service.dto.responsemodel.ErrorEventDataModel

private object MessageFragmentOnActivityCreated1 : (ErrorEventDataModel?) -> Unit {
    override fun invoke(value: ErrorEventDataModel?) {
        // No implementation needed here
    }
}
