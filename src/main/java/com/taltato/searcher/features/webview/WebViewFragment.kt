/*
 * Shows a web page inside the app. onCreateView reads title, url and needToolbar from the
 * fragment's arguments and gives the toolbar a back arrow that navigates up. It turns on
 * JavaScript and DOM storage and ties the progress bar to the page's load progress. The load
 * starts only after all of this is set up.
 */
package com.taltato.searcher.features.webview

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.taltato.searcher.databinding.FragmentWebViewBinding

/**
 * The web_view destination: loads the url argument, titled by the title argument; the toolbar
 * shows only when needToolbar is true.
 */
class WebViewFragment : Fragment() {

    private lateinit var binding: FragmentWebViewBinding

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentWebViewBinding.inflate(inflater, container, false)
        // requireArguments throws IllegalStateException if the fragment was opened without
        // arguments, so the screen cannot be shown without them.
        val args = requireArguments()
        val toolbar = binding.webViewToolbar.root as Toolbar
        toolbar.title = args.getString("title")
        toolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
        toolbar.setNavigationOnClickListener { findNavController().navigateUp() }
        // A missing needToolbar counts as true, so the app bar is hidden only when the argument is
        // explicitly false.
        binding.appbar.visibility = if (args.getBoolean("needToolbar", true)) View.VISIBLE else View.GONE
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.domStorageEnabled = true
        // Setting a plain WebViewClient makes link clicks load in this WebView instead of being
        // handed to another app.
        binding.webView.webViewClient = WebViewClient()
        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                binding.progressBar.progress = newProgress
                // Progress runs from 0 to 100. For example, 42 shows the bar at 42 and keeps it
                // visible, while 100 hides it once the page has loaded.
                binding.progressBar.visibility = if (newProgress < 100) View.VISIBLE else View.GONE
            }
        }
        binding.webView.loadUrl(args.getString("url").orEmpty())
        return binding.root
    }
}
