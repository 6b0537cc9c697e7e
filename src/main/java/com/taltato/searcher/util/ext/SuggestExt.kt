/*
 * Classifies a Suggest or SuggestHelper as typeEmpty or typeContent by whether its url part is
 * empty.
 */
package com.taltato.searcher.util.ext

import android.text.TextUtils
import com.taltato.searcher.features.autosuggest.service.model.Suggest
import com.taltato.searcher.features.autosuggest.service.model.SuggestHelper

const val typeEmpty = 2
const val typeContent = 5

fun Suggest.getType(): Int {
    // TextUtils.isEmpty treats null and "" alike, so both give typeEmpty.
    return if (TextUtils.isEmpty(this.urlPart))
        typeEmpty
    else typeContent
}

fun SuggestHelper.getType(): Int {
    return if (TextUtils.isEmpty(this.urlpart))
        typeEmpty
    else typeContent
}
