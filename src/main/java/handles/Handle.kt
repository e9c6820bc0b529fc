package handles

import calls.CallState

class Handle(@JvmField val target: Any?) {
    /** Cancels the call that this handle stands for. */
    fun cancel() {
        (target as CallState).cancelled = true
    }
}
