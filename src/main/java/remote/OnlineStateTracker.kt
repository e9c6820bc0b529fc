/*
 * Holds a timeout slot and a numeric state; logWarning logs through Logger at warning level.
 */
package remote

import logging.Logger

class OnlineStateTracker {
    @JvmField var timeout: Any? = null
    @JvmField var state = 0

    fun logWarning(message: String) {
        Logger.log(2, "OnlineStateTracker", "%s", message)
    }

    fun updateState(state: Int) {
        this.state = state
    }
}
