/*
 * Immutable snapshot of the ad report screen; the defaults give an empty form, no loading, no
 * errors and a consumed toast. reportItems is a mutable ArrayList, and toastEvent pairs a message
 * with a success flag.
 */
package com.taltato.searcher.features.adReport.ui.viewmodel

import com.taltato.searcher.features.adReport.service.dto.ReportItem

import de.palm.composestateevents.StateEventWithContent
import de.palm.composestateevents.consumed

data class AdReportViewState(
    val isLoading: Boolean = false,
    val reportItems: ArrayList<ReportItem> = arrayListOf(),
    val name: String = "",
    val nameError: String? = null,
    val email: String = "",
    val emailError: String? = null,
    val message: String = "",
    val messageError: String? = null,
    val issueTypeError: String? = null,
    val toastEvent: StateEventWithContent<Pair<String, Boolean>> = consumed(),
    val error: String? = null,
    val showSuccessDialog: Boolean = false,
    val adReportSuccess: Boolean = false,
)
