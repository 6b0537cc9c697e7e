/*
 * A SingleEvent for a failed mark-as-spam; errorMessage may be null.
 */
package com.taltato.searcher.features.chat.ui.viewmodel

import com.taltato.searcher.util.arch.SingleEvent

class MarkThreadAsSpamErrorEvent(val errorMessage: String?) : SingleEvent
