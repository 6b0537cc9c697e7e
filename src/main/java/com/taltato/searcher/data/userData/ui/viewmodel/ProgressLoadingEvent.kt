/*
 * One-shot event telling observers to show or hide a progress indicator.
 */
package com.taltato.searcher.data.userData.ui.viewmodel

import com.taltato.searcher.util.arch.SingleEvent

class ProgressLoadingEvent(val isLoading: Boolean) : SingleEvent
