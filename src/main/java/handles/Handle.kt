/*
 * Wraps a target; cancel casts it to CallState, else throws.
 */
package handles

import calls.CallState

class Handle(@JvmField val target: Any?) {
    fun cancel() {
        (target as CallState).cancelled = true
    }
}
