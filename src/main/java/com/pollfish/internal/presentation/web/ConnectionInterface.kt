/*
 * Callbacks for commit and editor actions from a wrapped input connection.
 */
package com.pollfish.internal.presentation.web

interface ConnectionInterface {
    fun connectionInterfaceCommitAction()
    fun connectionInterfaceEditorAction()
}
