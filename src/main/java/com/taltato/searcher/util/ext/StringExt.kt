package com.taltato.searcher.util.ext

import android.annotation.SuppressLint
import android.text.TextUtils
import android.util.Patterns
import com.google.android.material.textfield.TextInputLayout
import com.taltato.searcher.R
import java.util.Locale

/**
 * Has no members or state.
 */
class StringExt


private val separator = ", "

/**
 * returns a new char, replaced with a non-accented representation
 * */
fun Char.deAccent(): Char {
    // Each listed code point maps to one replacement char; any other char is returned unchanged.
    var c = this
    if (c == 233.toChar() || c == 235.toChar() || c == 232.toChar()) {
        c = 101.toChar()
    } else if (c == 225.toChar() || c == 228.toChar() || c == 224.toChar()) {
        c = 97.toChar()
    } else if (c == 369.toChar() || c == 250.toChar() || c == 252.toChar()
        || c == 251.toChar() || c == 249.toChar()
    ) {
        c = 117.toChar()
    } else if (c == 337.toChar() || c == 243.toChar() || c == 246.toChar()
        || c == 244.toChar() || c == 245.toChar() || c == 242.toChar()
    ) {
        c = 111.toChar()
    } else if (c == 237.toChar() || c == 239.toChar() || c == 236.toChar()) {
        c = 105.toChar()
    } else if (c == 353.toChar()) {
        c = 115.toChar()
    }
    return c
}

/**
 * makes every char of this string non-accented
 * */
fun String.deAccent(): String {
    // One output char per input char, so the result always has the same length as this.
    val cs = CharArray(length)
    indices.forEach {
        cs[it] = this[it].deAccent()
    }
    return String(cs)
}

/**
 * removes all spaces includes tabs/newlines from this string and makes it lowercase
 * */
@SuppressLint("DefaultLocale")
fun String.removeSpace(): String = this.replace(Regex("\\s+"), "").lowercase()

/**
 * generates a searchable string from this
 * by de-accenting, space removing makes all non-space chars lowercase
 * */
@SuppressLint("DefaultLocale")
fun String.prepareForSearch(spaceRemove: Boolean): String {
    // Both branches lowercase before de-accenting, so deAccent only ever sees lowercased chars.
    val s = if (spaceRemove) this.removeSpace() else this.lowercase()
    return s.deAccent()
}

/**
 * transforms a collection of string into a single string
 * each member separated by @delimiter
 * */
fun List<String?>.concatStrings(delimiter: String?): String {
    // A null delimiter yields an empty string, not an undelimited join.
    return if (delimiter == null) "" else TextUtils.join(delimiter, this)
}

/**
 * Joins at most count members (0 means all) and drops the trailing delimiter; {"a","b","c"} with
 * count 2 gives "a, b".
 */
fun Set<String>.concatStrings(
    count: Int,
    delimiter: String? = null
): String {
    if (size == 0) return ""
    var result = ""
    var i = 0
    for (s in this) {
        // The limit test comes before appending, so exactly count members are taken.
        if (count != 0 && i++ >= count) break
        result += (s + (delimiter ?: separator))
    }
    // Every member got a delimiter appended, so the last one is cut off here.
    return result.substring(0, result.length - (delimiter ?: separator).length)
}

fun List<String?>.concatStrings(
    count: Int,
    delimiter: String? = null
): String {
    if (size == 0) return ""
    var result = ""
    var i = 0
    for (s in this) {
        if (count != 0 && i++ >= count) break
        // A null member is appended as the text "null".
        result += (s + (delimiter ?: separator))
    }
    return result.substring(0, result.length - (delimiter ?: separator).length)
}

/**
 * checks for @TextInputLayout's edit text's content if it is an email
 * */
fun TextInputLayout.isEmailValid(): Boolean {
    this.error = null
    // With no edit text, toString() on null gives "null", which fails the match and shows the
    // error.
    val trim = this.editText?.text.toString().trim()
    return if (trim.isEmailValid()) true
    else {
        this.error = this.context.getString(R.string.email_not_valid)
        false
    }
}

fun String.isEmailValid(): Boolean {
    return Patterns.EMAIL_ADDRESS.matcher(this.trim()).matches()
}

/**
 * Corrects the phone number to a form that starts with the 36 country code
 * */
fun String.getCorrectedPhoneNumber(): String {
    /* deletes every non-word char */
    var result = this.replace(Regex("\\W"), "")

    /* replaces +36 to 36 */
    result = result.replace(Regex("(\\+36)"), "36")

    /* replaces 06 (the first 2 chars) with 36 */
    result = result.replace(Regex("^(06)"), "36")

    // Numbers without a prefix get it prepended; "06 30 123 4567" becomes "36301234567" and
    // "301234567" becomes "36301234567".
    if (!result.startsWith("36")) result = "36$result"
    return result
}

/**
 * Formats this string as a whole number with the Hungarian grouping separator
 * if parsing is unsuccessful, won't modify anything
 * */
fun String.numberFormatter(): String {
    return try {
        val trim = this.trim().removeSpace()
        val pureNum = trim.toLong()
        // Groups with the hu-HU separator, so "1234567" becomes "1 234 567".
        String.format(Locale("hu","HU"),"%,d",pureNum)
    } catch (e: NumberFormatException) {
        // Non-numeric input comes back exactly as given, untrimmed.
        this
    } catch (e: NullPointerException) {
        this
    }
}

/**
 * checks if @this's editText's content is empty / has no chars
 * if it is, sets an error, which contains the context's field_required string res
 * @return true, if the condition checked, so not empty
 *        false, if the condition is not checked, so empty
 * */
fun TextInputLayout.isFilled(): Boolean {
    this.error = null
    return if (TextUtils.isEmpty(this.editText?.text)) {
        this.error = this.context.getString(R.string.field_required)
        false
    } else
        true
}

/**
 * get the error message as a resource, including the @charLimit
 * @return true: if too long, error res set
 *          false: if not too long, error res not set
 * */
fun TextInputLayout.isTooLong(charLimit: Int): Boolean {
    this.error = null
    // A missing edit text is measured as "null", length 4.
    return if (this.editText?.text.toString().length > charLimit) {
        this.error = this.context.getString(R.string.field_too_long)
            .let { String.format(it, charLimit.toString()) }
        true
    } else {
        false
    }
}

/**
 * get the error message as a resource, including the @charLimit
 * @return true: if long enough, error res not set
 *          false: if not long enough, error res set
 * */
fun TextInputLayout.isLongEnough(charLimit: Int): Boolean {
    this.error = null
    return if (this.editText?.text.toString().length < charLimit) {
        this.error = this.context.getString(R.string.field_not_long)
            .let { String.format(it, charLimit.toString()) }
        false
    } else {
        true
    }
}

fun String?.ifEmptyNull(): String? {
    // Only null and "" become null; a blank string such as " " is kept.
    return if (this.isNullOrEmpty()) null
    else this
}
