// Stand-in for Firebase Performance (com.google.firebase.perf, not served): nothing is recorded,
// instrument hands back the connection it is given.
package com.google.firebase.perf.network

import java.net.URLConnection

object FirebasePerfUrlConnection {

    @JvmStatic
    fun instrument(connection: URLConnection): URLConnection = connection
}
