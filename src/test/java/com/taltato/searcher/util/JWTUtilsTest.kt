/*
 * Encodes JSON segments as unpadded, unwrapped URL-safe Base64, joins them with dots into a
 * three-part token, and checks that JWTUtils decodes the header and body back to the same JSON. A
 * null token gives an empty body.
 */
package com.taltato.searcher.util

import android.util.Base64
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class JWTUtilsTest {
    private fun segment(json: String) =
        Base64.encodeToString(json.toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)

    @Test
    fun readsHeaderAndBodyOfAToken() {
        val token = segment("""{"alg":"RS256"}""") + "." + segment("""{"sub":"ügyfél?>"}""") + ".sig"
        assertEquals("""{"alg":"RS256"}""", JWTUtils.getHeader(token))
        assertEquals("""{"sub":"ügyfél?>"}""", JWTUtils.getBody(token))
        assertEquals("", JWTUtils.getBody(null))
    }
}
