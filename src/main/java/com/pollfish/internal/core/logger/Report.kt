package com.pollfish.internal.core.logger

import android.util.Log

class Report {
    /** Each type is logged at its own priority. */
    enum class Type(val priority: Int) {
        DEBUG(Log.DEBUG),
        ERROR(Log.ERROR)
    }
}
