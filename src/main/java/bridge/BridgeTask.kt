package bridge

import app.tasks.TaskRunner

/** Kind 25 sends its payload's connection types, as kind 13 does. */
class BridgeTask(
    @JvmField val payload: Any?,
    @JvmField val kind: Int,
) : Runnable {
    /**
     * Its own kind is not used; this always runs as kind 13.
     */
    override fun run() {
        TaskRunner(payload, 13).run()
    }
}
