/*
 * Plain JUnit checks, with no Android runner, of the phone getters on user objects and of the
 * reader for server error bodies.
 */
package com.taltato.searcher.util.ext

import com.taltato.searcher.account.JwtUserData
import com.taltato.searcher.network.model.UserInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class ExtensionsTest {

    @Test
    fun phoneGettersOfAUserWithSeveralPhones() {
        // The profile's phones arrive as a JSON array in the token's phone_numbers claim.
        val jwt = JwtUserData(phones = """[{"number":"+36301111111","languages":["hu"]},{"number":"+36702222222","languages":["hu","en"]}]""")
        // The phone JSON is parsed into JwtUserData phones, then turned into the UserInfo phone
        // list that the getters below read by position.
        val user = UserInfo(phones = jwt.getJwtUserPhonesFromJson().getUserPhones())

        assertEquals("+36301111111", user.getFirstPhoneAsString())
        assertEquals("+36702222222", user.getSecondPhoneAsString())
        assertEquals(arrayListOf("hu", "en"), user.getSecondPhoneObject()?.languages)
        // With only two phones the third getter gives null instead of throwing, and a UserInfo
        // with no phones gives null even for the first.
        assertNull(user.getThirdPhoneAsString())
        assertNull(UserInfo().getFirstPhoneAsString())
        // Phone text that is not JSON makes the parser return null instead of throwing.
        assertNull(JwtUserData(phones = "not json").getJwtUserPhonesFromJson())
    }

    @Test
    fun readableErrorMessageOfAnErrorBody() {
        assertEquals("Hibás e-mail cím", """{"status":"error","message":"Hibás e-mail cím"}""".getReadableErrorMessage())
        // A JSON body without a message and a non-JSON HTML page both give null.
        assertNull("""{"status":"error"}""".getReadableErrorMessage())
        assertNull("<html>502 Bad Gateway</html>".getReadableErrorMessage())
    }
}
