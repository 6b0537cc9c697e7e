/*
 * Tracks the current activity for Ki through the activity lifecycle. Creating or resuming an
 * activity stores a weak reference to it. Destroying an activity clears the reference only if that
 * activity is still the stored one.
 */
package com.taltato.searcher.util.injection

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

/**
 * Keeps Ki's activity component on the activity that was last created or resumed.
 */
class ActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // A WeakReference lets the stored activity be garbage collected once the system releases
        // it.
        Ki.activityComponent.activity = WeakReference(activity)
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {
        Ki.activityComponent.activity = WeakReference(activity)
    }

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        // This checks identity, so when A is destroyed after B has resumed, B stays recorded.
        if (Ki.activityComponent.activity?.get() === activity) {
            Ki.activityComponent.activity = null
        }
    }
}
