/*
 * Holds a stream's state, its backoff, and the pending health-check task on a TaskQueue.
 */
package remote

import app.tasks.QueueTask
import app.tasks.TaskQueue

class RemoteStream(
    @JvmField val queue: TaskQueue,
    @JvmField val backoff: Backoff,
) {
    @JvmField var state = StreamState.Initial
    @JvmField var healthCheck: QueueTask? = null
}
