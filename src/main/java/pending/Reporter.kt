/*
 * Bundles a log tag and message; report writes them as an Android warning.
 */
package pending

import android.util.Log

class Reporter(
    @JvmField val tag: String,
    @JvmField val message: String,
) {
    companion object {
        @JvmStatic
        fun report(reporter: Reporter) {
            Log.w(reporter.tag, reporter.message)
        }
    }
}
