/*
 * Parcelable holder for assignment filter options: two lists of string maps, both empty by
 * default.
 */
package com.taltato.searcher.features.partner.service.dto

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AssignmentFilter(
    val listingTypes: ArrayList<Map<String, String>> = arrayListOf(),
    val propertyTypes: ArrayList<Map<String, String>> = arrayListOf()
) : Parcelable
