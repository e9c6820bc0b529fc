package pending

import android.util.Log

class Reporter(
    @JvmField val tag: String,
    @JvmField val message: String,
) {
    companion object {
        /** Logs the reporter's message as a warning under its tag. */
        @JvmStatic
        fun report(reporter: Reporter) {
            Log.w(reporter.tag, reporter.message)
        }
    }
}
