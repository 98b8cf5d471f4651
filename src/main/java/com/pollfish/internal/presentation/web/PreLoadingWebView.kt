package com.pollfish.internal.presentation.web

import android.annotation.SuppressLint
import android.content.Context
import android.webkit.WebView
import com.pollfish.internal.presentation.viewmodel.PollfishViewModel

/**
 * Loads the survey at url without showing it; onLoaded runs once the page has finished without error.
 */
@SuppressLint("ViewConstructor")
class PreLoadingWebView(context: Context, viewModel: PollfishViewModel, url: String, private val onLoaded: Runnable) : WebView(context) {

    init {
        webViewClient = PollfishWebViewClient(viewModel).apply { redirectUrl = url }
        loadUrl(url)
    }

    fun onWebViewFinishedLoading() = onLoaded.run()

    fun onLoadingError() {}
}
