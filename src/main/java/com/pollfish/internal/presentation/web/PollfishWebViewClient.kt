/*
 * Routes WebView loading results for PollfishWebView and PreLoadingWebView to the view model and
 * back to the view. Errors are reported only when the failing request URL matches redirectUrl in
 * the way each view type checks. For the preloading view, such an error also sets a flag that
 * onPageStarted clears; onPageFinished reads that flag to call either onLoadingError or
 * onWebViewFinishedLoading. Page finishes, loaded resources and intercepted requests are also
 * passed to CreativeInfoManager, and each intercepted request URL is reported to the view model at
 * debug level.
 */
package com.pollfish.internal.presentation.web

import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.pollfish.internal.core.Result
import com.pollfish.internal.core.logger.Report
import com.pollfish.internal.presentation.viewmodel.PollfishViewModel
import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager
import com.safedk.android.utils.Logger

internal class PollfishWebViewClient(private val viewModel: PollfishViewModel): WebViewClient() {

    /**
     * Set only by PreLoadingWebView errors and cleared when a page starts loading, so a page
     * finish reports a loading error only for errors of its own load.
     */
    private var errorOnLoading: Boolean = false
    /**
     * Compared against failing request URLs: PollfishWebView errors need a URL containing it, or
     * equal to it for HTTP errors, while PreLoadingWebView errors need a URL that differs from it.
     * While it is null, no HTTP error matches and every preloading error is reported.
     */
    var redirectUrl: String? = null

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        super.onReceivedError(view, request, error)
        if (view is PollfishWebView) {
            request?.let {
                // Without a redirect URL a placeholder is matched instead
                if (it.url.toString().contains(redirectUrl ?: "should_go_false")) {
                    viewModel.reportError(type = Report.Type.ERROR, Result.Error.WebViewReceivedError(request = request, error = error))
                    // A matching error replaces the page with the error page at once and leaves
                    // errorOnLoading untouched.
                    view.showErrorPage()
                }
            }
        } else if (view is PreLoadingWebView) {
            request?.let {
                if (it.url.toString() != redirectUrl) {
                    viewModel.reportError(type = Report.Type.ERROR, Result.Error.WebViewReceivedError(request = request, error = error))
                    errorOnLoading = true
                }
            }
        }
    }

    override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
        super.onReceivedHttpError(view, request, errorResponse)
        if (view is PollfishWebView) {
            request?.let {
                // Only an exact match counts, so HTTP errors on sub-resources are ignored, and
                // other view types never get HTTP errors reported.
                if (it.url.toString() == redirectUrl) {
                    viewModel.reportError(type = Report.Type.ERROR, Result.Error.WebViewHttpError(request = request, response = errorResponse))
                    view.showErrorPage()
                }
            }
        }
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        // Resetting here ties the flag to the load now starting, so an error from an earlier load
        // cannot mark this one as failed.
        errorOnLoading = false
    }

    override fun onLoadResource(view: WebView?, url: String?) {
        super.onLoadResource(view, url)
        CreativeInfoManager.onResourceLoaded("com.pollfish", view, url)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        Logger.d("Pollfish|SafeDK: Execution> Lcom/pollfish/internal/presentation/web/PollfishWebViewClient;->onPageFinished(Landroid/webkit/WebView;Ljava/lang/String;)V")
        CreativeInfoManager.onWebViewPageFinished("com.pollfish", view, url)
        // CreativeInfoManager is notified first, then the helper below does the actual finish
        // handling.
        safedk_PollfishWebViewClient_onPageFinished_f5976d04cea84451257b26ee1e30fd39(view, url)
    }

    fun safedk_PollfishWebViewClient_onPageFinished_f5976d04cea84451257b26ee1e30fd39(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        view?.let {
            if (it is PollfishWebView) {
                // errorOnLoading picks between the view's error callback and its success callback,
                // and both view types get the same pair of calls.
                if (errorOnLoading) {
                    it.onLoadingError()
                } else {
                    it.onWebViewFinishedLoading()
                }
            } else if(it is PreLoadingWebView) {
                if (errorOnLoading) {
                    it.onLoadingError()
                } else {
                    it.onWebViewFinishedLoading()
                }
            }
        }
    }

    override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
        Logger.d("Pollfish|SafeDK: Execution> Lcom/pollfish/internal/presentation/web/PollfishWebViewClient;->shouldInterceptRequest(Landroid/webkit/WebView;Landroid/webkit/WebResourceRequest;)Landroid/webkit/WebResourceResponse;")
        // CreativeInfoManager receives the request together with the response the helper returns,
        // and its result is what this method hands back to the WebView.
        return CreativeInfoManager.onWebViewResponseWithHeaders("com.pollfish", view, request,
            safedk_PollfishWebViewClient_shouldInterceptRequest_a10e662a4df5331eb627b71b33b745a3(view, request))
    }

    fun safedk_PollfishWebViewClient_shouldInterceptRequest_a10e662a4df5331eb627b71b33b745a3(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
        // Every request URL, not only failing ones, is logged as a DEBUG report; a request without
        // a URL is skipped.
        request?.url?.toString()?.let { viewModel.reportError(type = Report.Type.DEBUG, Result.Error.Unspecified(message = it)) }
        // The default implementation returns null, so the WebView loads the request normally and
        // nothing is substituted here.
        return super.shouldInterceptRequest(view, request)
    }

    override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {
        // This string-URL overload skips the debug report and only passes the default response
        // through CreativeInfoManager.
        return CreativeInfoManager.onWebViewResponse("com.pollfish", url, super.shouldInterceptRequest(view, url))
    }
}
