package com.taltato.searcher

import android.app.AlertDialog
import android.content.DialogInterface
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import com.taltato.searcher.app.Taltato
import com.taltato.searcher.app.TaltatoActivity
import java.net.ServerSocket
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/**
 * The host's part of a run: the stand-in server (stubs/server), the settings pointed at it, the
 * content provider that Android would start (Firebase's), the launcher intent, and the consent
 * banner answered as a person would.
 */
object AppHost {
    /** Call from a @BeforeClass, before the Application is created. */
    @JvmStatic
    fun startServer() {
        if (System.getProperty("searcher.stub") == null) {
            val port = freePorts()
            stub.server.Main.start(port)
            System.setProperty("searcher.stub", "http://127.0.0.1:$port")
        }
    }

    /** A port P with P, P+1 and P+2 free, so that runs in parallel don't meet. */
    private fun freePorts(): Int {
        while (true) {
            val port = ServerSocket(0).use { it.localPort }
            if (port < 65000 && (1..2).all { runCatching { ServerSocket(port + it).close() }.isSuccess }) return port
        }
    }

    fun launch(): ActivityScenario<TaltatoActivity> {
        val app = ApplicationProvider.getApplicationContext<Taltato>()
        if (FirebaseApp.getApps(app).isEmpty()) FirebaseApp.initializeApp(app)
        val scenario = ActivityScenario.launch<TaltatoActivity>(
            app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        )
        idle()
        (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }?.let {
            it.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            idle()
        }
        return scenario
    }

    /** Runs the main looper and waits for the app's background work, up to a few seconds. */
    fun idle(ms: Long = 300) {
        repeat(10) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(ms / 10)
        }
        ShadowLooper.idleMainLooper()
    }
}
