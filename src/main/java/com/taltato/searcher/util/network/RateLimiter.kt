/*
 * Tracks per-key fetch times so that callers refetch a key at most once per timeout window;
 * shouldFetch both checks and records, and reset forgets a key.
 */
package com.taltato.searcher.util.network

import androidx.collection.ArrayMap
import java.util.concurrent.TimeUnit

class RateLimiter<KEY>(timeout: Int, timeUnit: TimeUnit) {

    private val timestamps = ArrayMap<KEY, Long>()

    private val timeout: Long = timeUnit.toMillis(timeout.toLong())

    /**
     * returns true if we should make a network request for the given key
     */
    @Synchronized
    fun shouldFetch(key: KEY): Boolean {
        val lastFetched = timestamps[key]
        val now = now()
        if (lastFetched == null) {
            timestamps[key] = now
            return true
        }
        // The comparison is strict: with a 10-minute timeout (600000 ms), a call 600000 ms after
        // the last fetch returns false, and one at 600001 ms returns true.
        if (now - lastFetched > timeout) {
            timestamps[key] = now
            return true
        }
        return false
    }

    private fun now(): Long {
        return System.currentTimeMillis()
    }

    @Synchronized
    fun reset(key: KEY) {
        timestamps.remove(key)
    }
}
