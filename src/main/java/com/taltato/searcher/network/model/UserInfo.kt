/*
 * Nullable user profile with a phone list; userType defaults to an empty string, all other fields
 * to null.
 */
package com.taltato.searcher.network.model

import java.util.ArrayList

data class UserInfo(
    val bpId: String? = null,
    val subId: String? = null,
    val email: String? = null,
    var name: String? = null,
    var familyName: String? = null,
    var givenName: String? = null,
    val userType: String? = "",
    var phones: ArrayList<UserPhone>?=null,
)
