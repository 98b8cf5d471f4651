/*
 * Loads the survey url and stays hidden until a finished or failed load is reported, then shows
 * the page or an inline error page. Full-screen video is laid over it in its parent through the
 * WebChromeClientInterface methods, and commit or editor actions from the wrapped input connection
 * hide the soft keyboard.
 */
package com.pollfish.internal.presentation.web

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputMethodManager
import android.webkit.WebView
import com.pollfish.internal.presentation.loading.PollfishLoadingViewImpl
import com.pollfish.internal.presentation.viewmodel.PollfishViewModel

/**
 * Shows the survey at url. It stays invisible until the page has finished loading or has failed;
 * a full-screen video is laid over it in its parent.
 */
@SuppressLint("ViewConstructor")
class PollfishWebView(context: Context, viewModel: PollfishViewModel, url: String) : WebView(context),
    WebChromeClientInterface, ConnectionInterface {

    /**
     * Starts gone; only onVideoLoadingStarted and onVideoPrepared change its visibility.
     */
    private val loadingView = PollfishLoadingViewImpl(context).apply { visibility = GONE }
    private var fullscreenView: View? = null

    init {
        visibility = INVISIBLE
        // Both clients are set before loadUrl, so the first load already reports to them.
        webViewClient = PollfishWebViewClient(viewModel).apply { redirectUrl = url }
        webChromeClient = PollfishWebChromeClient(viewModel, this)
        loadUrl(url)
    }

    fun showErrorPage() {
        loadData("<html><body><p>The survey could not be loaded.</p></body></html>", "text/html", "UTF-8")
        visibility = VISIBLE
    }

    fun onLoadingError() = showErrorPage()

    fun onWebViewFinishedLoading() {
        visibility = VISIBLE
    }

    /**
     * The parent must be a ViewGroup; the view fills it and covers this WebView.
     */
    override fun onShowFullscreenView(view: View) {
        fullscreenView = view
        (parent as ViewGroup).addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    override fun onHideFullscreenView() {
        // Removes the same view that was added; with none shown this does nothing.
        fullscreenView?.let { (parent as ViewGroup).removeView(it) }
        fullscreenView = null
    }

    override fun onVideoLoadingStarted() {
        loadingView.visibility = VISIBLE
    }

    override fun getPollfishLoadingView(): View = loadingView

    override fun onVideoPrepared() {
        loadingView.visibility = GONE
    }

    /**
     * A null connection from WebView stays null; otherwise the wrapper reports commit and editor
     * actions back to this view.
     */
    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? =
        super.onCreateInputConnection(outAttrs)?.let { PollfishInputConnectionWrapper(it, this) }

    override fun connectionInterfaceCommitAction() = hideKeyboard()

    override fun connectionInterfaceEditorAction() = hideKeyboard()

    private fun hideKeyboard() {
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(windowToken, 0)
    }
}
