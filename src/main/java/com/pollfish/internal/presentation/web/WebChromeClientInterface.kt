/*
 * Lets a chrome client show or hide a full-screen view and the video loading indicator.
 */
package com.pollfish.internal.presentation.web

import android.view.View

interface WebChromeClientInterface {
    fun onShowFullscreenView(view: View)
    fun onHideFullscreenView()
    fun onVideoLoadingStarted()
    fun getPollfishLoadingView(): View
    fun onVideoPrepared()
}
