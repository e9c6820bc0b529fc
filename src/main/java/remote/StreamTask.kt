/*
 * Clears the pending health check and, only for an open stream, resets the backoff.
 */
package remote

class StreamTask(
    @JvmField val stream: RemoteStream,
    @JvmField val kind: Int,
) : Runnable {
    override fun run() {
        stream.healthCheck = null
        if (stream.state == StreamState.Open) stream.backoff.reset()
    }
}
