package app.tasks

/**
 * When built by TaskQueue.schedule, handle holds that ScheduledFuture until markDone.
 */
class QueueTask(
    @JvmField val queue: Any?,
    @JvmField var handle: Any?,
    @JvmField var task: Any?,
) {
    /** Clears the handle, so the task cannot run twice. */
    fun markDone() {
        handle = null
    }
}
