/*
 * Models a phone entry as a Gson-mapped number plus a language list.
 */
package com.taltato.searcher.account

import com.google.gson.annotations.SerializedName

class JwtUserPhone() {
    @SerializedName("number")
    var phone: String? = null

    @SerializedName("languages")
    var languages: ArrayList<String>? = null

    /**
     * Replaces the number but keeps the given entry's languages, falling back to a list holding
     * "hu" when the entry or its languages are null.
     */
    constructor(userPhone: JwtUserPhone?, newPhone: String) : this() {
        phone = newPhone
        languages = userPhone?.languages ?: arrayListOf("hu")
    }
}
