package logging

import android.util.Log

object Logger {
    /** Formats the message and logs it, level 1 as debug, 2 as a warning. */
    @JvmStatic
    fun log(level: Int, tag: String, format: String, vararg args: Any?) {
        // A format that does not match args throws before anything is logged.
        val message = String.format(format, *args)
        if (level == 2) Log.w(tag, message) else Log.d(tag, message)
    }
}
