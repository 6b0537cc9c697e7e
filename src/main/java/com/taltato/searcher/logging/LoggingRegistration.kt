/*
 * A JVM-static hook that receives the Application during logger setup.
 */
package com.taltato.searcher.logging

import android.app.Application

import kotlin.jvm.JvmStatic

object LoggingRegistration {
    @JvmStatic
    fun setupLoggers(app: Application) {
    }
}
