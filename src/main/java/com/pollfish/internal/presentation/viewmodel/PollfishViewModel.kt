/*
 * Logs errors at their report type's priority under the tag Pollfish, and tracks whether a video
 * is full screen, which the survey dialog's back key reads.
 */
package com.pollfish.internal.presentation.viewmodel

import android.util.Log
import com.pollfish.internal.core.Result
import com.pollfish.internal.core.logger.Report

class PollfishViewModel {

    var isVideoFullScreen: Boolean = false
        private set

    fun reportError(type: Report.Type, error: Result.Error) {
        Log.println(type.priority, "Pollfish", error.toString())
    }

    fun onEnterVideoFullScreen() {
        isVideoFullScreen = true
    }

    fun onExitVideoFullScreen() {
        isVideoFullScreen = false
    }
}
