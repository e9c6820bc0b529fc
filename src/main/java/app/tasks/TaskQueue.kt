package app.tasks

import checks.Checks
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

class TaskQueue {
    /**
     * Volatile, so verifyThread on other threads sees the factory's write.
     */
    @Volatile private var thread: Thread? = null

    @JvmField
    val executor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor { runnable ->
        Thread(runnable).also {
            // Daemon, so a pending delayed task does not keep the process alive.
            it.isDaemon = true
            thread = it
        }
    }

    fun verifyThread() {
        // Also fails before the executor has made its thread, since thread is still null.
        Checks.check("Not on the queue's thread", Thread.currentThread() === thread)
    }

    /** Call it on the queue's thread when the delay is 0, or the handle may be set after the task ran. */
    fun schedule(timerId: TimerId, delayMs: Long, task: Runnable): QueueTask {
        val queued = QueueTask(this, null, task)
        queued.handle = executor.schedule(TaskRunner(queued, 1), delayMs, TimeUnit.MILLISECONDS)
        return queued
    }
}
