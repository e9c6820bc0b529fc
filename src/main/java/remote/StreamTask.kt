package remote

/** Kind 1, the health check: clears it and resets the backoff when the stream is still open. */
class StreamTask(
    @JvmField val stream: RemoteStream,
    @JvmField val kind: Int,
) : Runnable {
    override fun run() {
        stream.healthCheck = null
        if (stream.state == StreamState.Open) stream.backoff.reset()
    }
}
