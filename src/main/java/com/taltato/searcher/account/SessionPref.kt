/*
 * Persists session and user fields in a named preferences store, each property reading and writing
 * one string key through stringPref.
 */
package com.taltato.searcher.account

import android.content.Context
import com.taltato.searcher.util.preferencewrapper.SimplePref
import com.taltato.searcher.util.preferencewrapper.stringPref

class SessionPref(context: Context, name: String) : SimplePref(context, name) {
    /**
     * Passes null as the default explicitly, while the other properties use stringPref's own
     * default.
     */
    var authState by stringPref("AUTH_STATE", null)
    var userdataId by stringPref("extra.id.user")
    var subId by stringPref("extra.sub.id.user")
    var userName by stringPref("extra.name.user")
    var userFamilyName by stringPref("extra.given.name.user")
    var userGivenName by stringPref("extra.family.name.user")
    var userEmail by stringPref("extra.email.user")
    var userPhone by stringPref("extra.phone.user")
}
