/*
 * Wraps an input connection so that completion commits and editor actions, such as the keyboard's
 * action key, go to a ConnectionInterface instead of reaching the wrapped connection.
 */
package com.pollfish.internal.presentation.web

import android.view.inputmethod.CompletionInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputConnectionWrapper

/**
 * The wrapper is built as non-mutable (false), so the target passed here stays fixed for its
 * lifetime.
 */
internal class PollfishInputConnectionWrapper(wrapped: InputConnection, private val connectionInterface: ConnectionInterface): InputConnectionWrapper(wrapped, false) {

    override fun commitCompletion(text: CompletionInfo?): Boolean {
        connectionInterface.connectionInterfaceCommitAction()
        // Returning true reports the event as handled, so neither override forwards it to the
        // wrapped connection.
        return true
    }

    override fun performEditorAction(editorAction: Int): Boolean {
        connectionInterface.connectionInterfaceEditorAction()
        return true
    }
}
