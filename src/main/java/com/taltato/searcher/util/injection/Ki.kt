package com.taltato.searcher.util.injection

import android.app.Activity
import android.content.Context
import java.lang.ref.WeakReference

/**
 * Gives the activity in front, as ActivityLifecycleCallbacks records it.
 */
object Ki {

    @get:JvmName("activityComponentValue")
    val activityComponent = ActivityComponent()

    fun getActivityComponent(): ActivityComponent = activityComponent
}

class ActivityComponent {

    internal var activity: WeakReference<Activity>? = null

    /**
     * Throws IllegalStateException while no activity is alive.
     */
    fun context(): Context = checkNotNull(activity?.get()) { "No activity" }
}
