/*
 * Queues each command, then gives the backing executor one TaskRunner per call; the test expects
 * commands to run in submission order.
 */
package executors

import app.tasks.TaskRunner
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

class SerialExecutor(@JvmField val executor: Executor) : Executor {
    @JvmField val queue = ConcurrentLinkedQueue<Runnable>()
    @JvmField val running = AtomicBoolean()

    override fun execute(command: Runnable) {
        queue.add(command)
        executor.execute(TaskRunner(this, 19))
    }
}
