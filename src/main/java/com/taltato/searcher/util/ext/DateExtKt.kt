/*
 * Formats timestamps as relative or absolute labels in the Hungarian locale. getDateFromTimeStamp
 * takes milliseconds, while getDateInYearMonthDay takes seconds.
 */
@file:JvmName("DateExtKt")

package com.taltato.searcher.util.ext

import android.content.res.Resources
import android.text.format.DateUtils
import com.taltato.searcher.R
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.roundToInt

private val huLocale = Locale("hu")
private val dateTimeFormatter = SimpleDateFormat("MMMM dd., HH:mm", huLocale)
private val timeFormatter = SimpleDateFormat("HH:mm", huLocale)
private val dateFormatter = SimpleDateFormat("yyyy.MM.dd.", huLocale)

fun Long.getDateFromTimeStamp(res: Resources): String {

    // Elapsed whole seconds, which convertFromDuration splits. For example, 5400 gives hours
    // round(1.5)=2 and minutes 1800/60=30, so getDurationLabel picks x_hours_ago with 2.
    val durationInSeconds: Long = (System.currentTimeMillis() - this) / 1000

    val duration: TimeInDays = convertFromDuration(durationInSeconds)

    return if (DateUtils.isToday(this)) {
        getDurationLabel(duration, res)
    } else if (isYesterday()) {
        res.getString(R.string.yesterday) + ", ${timeFormatter.format(this)}"
    } else {
        dateTimeFormatter.format(this)
    }
}

private fun getDurationLabel(duration: TimeInDays, res: Resources): String {
    // Gives now only when both rounded hours and minutes are zero. For example, 1750 seconds gives
    // hours 0 and minutes 29, which selects x_minutes_ago.
    return if (duration.hours < 1 && duration.minutes < 1) {
        res.getString(R.string.now)
    } else if (duration.hours < 1) {
        res.getString(R.string.x_minutes_ago, duration.minutes)
    } else {
        res.getString(R.string.x_hours_ago, duration.hours)
    }
}

fun Long?.getDateInYearMonthDay(): String {
    return if (this != null) {
        // The receiver is in seconds and is scaled to milliseconds here. A null receiver yields an
        // empty string.
        dateFormatter.format(this * 1000)
    } else {
        ""
    }

}

private fun convertFromDuration(duration: Long): TimeInDays {
    val diffInSec: Double = duration.toDouble()

    // seconds within the current hour
    val diffInSecs: Double = diffInSec.rem(3600)

    return TimeInDays(
        days = ((diffInSec / 24 / 3600).roundToInt()),
        hours = ((diffInSec / 3600).roundToInt()),
        minutes = ((diffInSecs / 60).roundToInt()),
        seconds = ((diffInSec.rem(60)).roundToInt())
    )
}
