/*
 * Tracks instances by numeric id in three maps and starts its periodic cleanup from the
 * constructor.
 */
package instances

import android.os.Handler
import app.tasks.TaskRunner
import handles.Handle
import java.lang.ref.ReferenceQueue

/** Its cleanup, posted on [handler] every [cleanupInterval] ms, drops collected instances. */
class InstanceManager(
    @JvmField val listener: Handle,
    @JvmField val handler: Handler,
    @JvmField val cleanupInterval: Long,
) {
    /**
     * When true, the test expects cleanup to leave all three maps untouched.
     */
    @JvmField var stopped = false
    @JvmField val referenceQueue = ReferenceQueue<Any>()
    @JvmField val identifiers = HashMap<WeakInstance, Long>()
    @JvmField val strongInstances = HashMap<Long, Any>()
    @JvmField val weakInstances = HashMap<Long, WeakInstance>()
    @JvmField val cleanupTask = TaskRunner(this, 17)

    init {
        // The first pass runs cleanupInterval ms after construction, on the handler's thread.
        handler.postDelayed(cleanupTask, cleanupInterval)
    }
}
