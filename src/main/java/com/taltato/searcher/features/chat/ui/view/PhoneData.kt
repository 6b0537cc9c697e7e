/*
 * Parcelable phone number with a public flag, defaulting to empty and false.
 */
package com.taltato.searcher.features.chat.ui.view

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
class PhoneData(
    val phoneNumber: String = "",
    val isPublic: Boolean = false
) : Parcelable
