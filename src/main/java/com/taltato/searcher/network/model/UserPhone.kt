/*
 * Phone number with language codes, set directly or derived from another entry.
 */
package com.taltato.searcher.network.model

import java.util.ArrayList

class UserPhone() {
    var phone: String? = null
    var languages: ArrayList<String>? = null

    constructor(phone: String?, languages: ArrayList<String>?) : this() {
        this.phone = phone
        this.languages = languages
    }

    /**
     * Shares the source's languages list by reference; a null source or null list yields a new
     * list holding "hu".
     */
    constructor(userPhone: UserPhone?, newPhone: String) : this() {
        this.phone = newPhone
        this.languages = if (userPhone?.languages == null) {
            arrayListOf("hu")
        } else userPhone.languages
    }
}
