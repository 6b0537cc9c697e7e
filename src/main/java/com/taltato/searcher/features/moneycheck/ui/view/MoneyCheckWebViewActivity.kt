/*
 * Shows a web page in a WebView and sends the access token, refresh token and city as extra
 * request headers. newIntent packs those four strings into the Intent, and onCreate reads them
 * back, failing at once if any is missing. onCreate then sets up the WebView, installs its clients
 * and loads the page. The chrome client drives the progress bar, and the view client watches
 * loaded resources for a close signal from the page. The back key steps back through web history
 * first and leaves the screen only when there is none left.
 */
package com.taltato.searcher.features.moneycheck.ui.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AppCompatActivity

import com.taltato.searcher.databinding.ActivityMoneyCheckWebViewBinding

class MoneyCheckWebViewActivity : AppCompatActivity() {

    companion object {
        /**
         * Intent extra keys; newIntent and the getStringExtra calls in onCreate must use the same
         * names.
         */
        const val PAGE_URL = "pageUrl"
        const val ACCESS_TOKEN = "accessToken"
        const val REFRESH_TOKEN = "refreshToken"
        const val CITY = "city"
        /**
         * Header names that getExtraHeaders uses, kept separate from the Intent extra keys.
         */
        const val ACCESS_TOKEN_KEY = "AccessToken"
        const val REFRESH_TOKEN_KEY = "RefreshToken"
        const val LAST_LOCATION_KEY = "LastLocation"

        /**
         * Progress value the WebChromeClient reports when a load is complete; the bar is hidden
         * only at exactly this value.
         */
        const val MAX_PROGRESS = 100

        fun newIntent(
            context: Context,
            pageUrl: String,
            accessToken: String,
            refreshToken: String,
            city: String,
        ) = Intent(
            context,
            MoneyCheckWebViewActivity::class.java
        ).apply {
            putExtra(PAGE_URL, pageUrl)
            putExtra(ACCESS_TOKEN, accessToken)
            putExtra(REFRESH_TOKEN, refreshToken)
            putExtra(CITY, city)
        }
    }

    lateinit var binding: ActivityMoneyCheckWebViewBinding

    private lateinit var pageUrl: String
    private lateinit var accessToken: String
    private lateinit var refreshToken: String
    private lateinit var city: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityMoneyCheckWebViewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // error throws IllegalStateException, so a launch without newIntent, or with any extra
        // missing, crashes here instead of loading the page without headers.
        pageUrl = intent.getStringExtra(PAGE_URL) ?: error("field pageUrl missing in Intent")
        accessToken = intent.getStringExtra(ACCESS_TOKEN) ?: error("field accessToken missing in Intent")
        refreshToken = intent.getStringExtra(REFRESH_TOKEN) ?: error("field refreshToken missing in Intent")
        city = intent.getStringExtra(CITY) ?: error("field city missing in Intent")

        // initWebView installs a plain WebViewClient that setWebClient then replaces; swapping the
        // two calls would drop the close-signal client.
        initWebView()
        setWebClient()
        handlePullToRefresh()
        // The headers are passed only to this loadUrl call.
        loadUrl(pageUrl, getExtraHeaders())
    }

    private fun initWebView() {
        binding.webView?.apply {
            settings.javaScriptEnabled = true
            settings.loadWithOverviewMode = true
            settings.useWideViewPort = true
            settings.domStorageEnabled = true
            webViewClient = object : WebViewClient() {}
        }
    }

    private fun setWebClient() {
        binding.webView?.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)

                binding.progressBar?.progress = newProgress

                // Shows the bar again when a new load starts after an earlier one hid it, for
                // example progress 10 arriving after an earlier 100.
                if (newProgress < MAX_PROGRESS && binding.progressBar?.visibility == View.GONE) {
                    binding.progressBar?.visibility = View.VISIBLE
                }

                if (newProgress == MAX_PROGRESS) {
                    binding.progressBar?.visibility = View.GONE
                }
            }
        }
        binding.webView?.webViewClient = object : WebViewClient() {
            // Checks every resource URL with contains, so any URL holding mobileAction=close, for
            // example in its query string, ends the screen.
            override fun onLoadResource(view: WebView?, url: String?) {
                // The page asks the app to close this screen
                if (url?.contains("mobileAction=close") == true) {
                    // RESULT_OK is set only for launches that asked for a result; a plain
                    // startActivity launch just finishes.
                    if (callingActivity != null)
                        setResult(RESULT_OK)
                    finish()
                }
            }
        }
    }

    override fun onBackPressed() {
        if (callingActivity != null)
            setResult(RESULT_OK)
        super.onBackPressed()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Handling the back key here stops it from reaching onBackPressed while the WebView still
        // has history to go back to.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && binding.webView?.canGoBack() == true) {
            binding.webView?.goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun getExtraHeaders(): Map<String, String> {
        val extraHeaders: MutableMap<String, String> = HashMap()
        extraHeaders[ACCESS_TOKEN_KEY] = accessToken
        extraHeaders[REFRESH_TOKEN_KEY] = refreshToken
        extraHeaders[LAST_LOCATION_KEY] = city
        return extraHeaders
    }

    private fun loadUrl(pageUrl: String, extraHeaders: Map<String, String>) {
        binding.webView?.loadUrl(pageUrl, extraHeaders)
    }

    private fun handlePullToRefresh() {
    }
}
