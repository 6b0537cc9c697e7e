package com.taltato.searcher.util.ext

/**
 * A duration split for display: rounded total days and hours, minutes and seconds within the hour
 * and the minute.
 */
data class TimeInDays(
    val days: Int,
    val hours: Int,
    val minutes: Int,
    val seconds: Int
)
