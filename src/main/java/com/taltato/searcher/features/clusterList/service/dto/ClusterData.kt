/*
 * A Parcelable holder for an ad id and title, with a hidden-list flag that defaults to false.
 */
package com.taltato.searcher.features.clusterList.service.dto

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class ClusterData(
    val adId: Long,
    val title: String,
    val isHiddenList: Boolean = false
) : Parcelable
