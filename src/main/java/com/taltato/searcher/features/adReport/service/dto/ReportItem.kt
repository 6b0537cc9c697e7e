/*
 * Describes one row of the ad report form list; viewType returns the row's type, one of the four
 * constants below.
 */
package com.taltato.searcher.features.adReport.service.dto

import androidx.annotation.StringRes
import com.taltato.searcher.base.list.ListItem

data class ReportItem(
    val id: String,
    val type: Int,
    var text: String,
    @StringRes val hint: Int = 0,
    var isChecked: Boolean = false
) : ListItem<ReportItem> {
    companion object {
        const val typeHeader = 11
        const val typeCheckBox = 12
        const val typeFreeText = 13
        const val typeEmail = 14
    }

    override fun viewType() = type

    override fun areItemsTheSame(other: ReportItem) = id == other.id

    /**
     * Compares ids only, so edits to the mutable text or isChecked never count as content changes.
     */
    override fun areContentsTheSame(other: ReportItem) = id == other.id
}
