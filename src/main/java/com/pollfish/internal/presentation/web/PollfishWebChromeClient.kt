/*
 * Bridges WebView fullscreen video and media-player events to the view model and a
 * WebChromeClientInterface. Entering fullscreen hands the view to the interface, notifies the view
 * model and keeps the platform callback. Leaving fullscreen, whether the page asks for it or
 * playback completes, notifies the view model, tells the WebView the custom view is gone through
 * that stored callback, then asks the interface to remove it. The interface also supplies the
 * loading indicator shown while video buffers.
 */
package com.pollfish.internal.presentation.web

import android.media.MediaPlayer
import android.view.View
import android.webkit.WebChromeClient
import com.pollfish.internal.presentation.loading.PollfishLoadingViewImpl
import com.pollfish.internal.presentation.viewmodel.PollfishViewModel
import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager
import com.safedk.android.utils.Logger

internal class PollfishWebChromeClient(private val viewModel: PollfishViewModel,
                                       private val webChromeClientInterface: WebChromeClientInterface
): WebChromeClient(), MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    /**
     * Held from show to hide so the WebView can be told when the fullscreen view is dismissed; it
     * is null before any fullscreen request.
     */
    private var customCallback: CustomViewCallback? = null

    override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
        webChromeClientInterface.onShowFullscreenView(view!!)
        viewModel.onEnterVideoFullScreen()
        customCallback = callback
    }

    override fun onShowCustomView(view: View?, requestedOrientation: Int, callback: CustomViewCallback?) {
        // The requested orientation is ignored, and both overloads share one path.
        onShowCustomView(view, callback)
    }

    override fun onHideCustomView() {
        viewModel.onExitVideoFullScreen()
        customCallback?.onCustomViewHidden()
        webChromeClientInterface.onHideFullscreenView()
    }

    override fun getVideoLoadingProgressView(): View? {
        webChromeClientInterface.onVideoLoadingStarted()
        // The cast requires the interface to return a PollfishLoadingViewImpl; any other type
        // throws ClassCastException.
        return webChromeClientInterface.getPollfishLoadingView() as PollfishLoadingViewImpl
    }

    override fun onPrepared(mediaPlayer: MediaPlayer?) {
        webChromeClientInterface.onVideoPrepared()
    }

    // SafeDK instrumentation wraps the actual completion handling below
    override fun onCompletion(mediaPlayer: MediaPlayer?) {
        Logger.d("Pollfish|SafeDK: Execution> Lcom/pollfish/internal/presentation/web/PollfishWebChromeClient;->onCompletion(Landroid/media/MediaPlayer;)V")
        CreativeInfoManager.onVideoCompleted("com.pollfish", mediaPlayer)
        // Playback completion leaves fullscreen the same way as when the page hides the custom
        // view.
        safedk_PollfishWebChromeClient_onCompletion_f092a207bc99a7bbd89b36bcc4c74a15(mediaPlayer)
    }

    fun safedk_PollfishWebChromeClient_onCompletion_f092a207bc99a7bbd89b36bcc4c74a15(mediaPlayer: MediaPlayer?) {
        onHideCustomView()
    }

    override fun onError(mediaPlayer: MediaPlayer?, what: Int, extra: Int): Boolean {
        // Returning false leaves the error unhandled, and MediaPlayer then calls its completion
        // listener, so a failed video also exits fullscreen.
        return false
    }
}
