/*
 * Splits a JWT on its dots and decodes the header or body segment from URL-safe Base64 into a
 * UTF-8 string. Null tokens yield an empty string rather than null.
 */
package com.taltato.searcher.util

import android.util.Base64
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset

object JWTUtils {

    /**
     * Decoded JSON Web Token (JWT)
     * @param jwtEncoded encoded jwt
     * @return decoded body
     */
    fun getBody(jwtEncoded: String?): String? {
        return if (jwtEncoded != null) getJson(jwtEncoded, 1) else ""
    }

    fun getHeader(jwtEncoded: String?): String? {
        return if (jwtEncoded != null) getJson(jwtEncoded, 0) else ""

    }

    private fun getJson(jwtEncoded: String, index: Int): String {
        return try {
            // Segment 0 is the header and segment 1 the body, so "a.b.c" splits into a, b and c.
            // Only UnsupportedEncodingException is caught, and it returns the raw token; a missing
            // segment or invalid Base64 throws to the caller.
            val split = jwtEncoded.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

            getJson(split[index])
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
            jwtEncoded
        }

    }

    @Throws(UnsupportedEncodingException::class)
    private fun getJson(strEncoded: String): String {
        var strEncoded = strEncoded
        val decodedBytes = Base64.decode(strEncoded, Base64.URL_SAFE)
        if (decodedBytes != null) {
            val charset = Charset.forName("UTF-8")
            strEncoded = String(decodedBytes, charset)
        }
        return strEncoded
    }
}
