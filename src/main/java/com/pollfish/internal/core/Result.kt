/*
 * Error results of a page load: a WebView resource error, an HTTP error response or a plain
 * message, each a data class whose toString lists its fields.
 */
package com.pollfish.internal.core

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse

sealed class Result {
    sealed class Error : Result() {
        data class WebViewReceivedError(val request: WebResourceRequest?, val error: WebResourceError?) : Error()
        data class WebViewHttpError(val request: WebResourceRequest?, val response: WebResourceResponse?) : Error()
        data class Unspecified(val message: String) : Error()
    }
}
