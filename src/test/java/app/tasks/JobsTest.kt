/*
 * Runs small jobs through TaskRunner, each built from a payload and a kind number, and checks the
 * visible effect on the payload objects, on captured Android logs or on thrown exceptions.
 * Robolectric provides the Android classes. Each test builds its own payloads.
 */
package app.tasks

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import app.duration.*
import calls.CallState
import errors.LaunchException
import evaluation.EvaluateResultValue
import executors.SerialExecutor
import futures.Completer
import handles.Handle
import io.flutter.embedding.engine.FlutterJNI
import java.io.File
import java.io.IOException
import java.util.AbstractMap.SimpleEntry
import loader.*
import model.Value
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import pending.*
import provider.ProviderController
import remote.OnlineStateTracker
import selector.*
import transport.*

@RunWith(RobolectricTestRunner::class)
class JobsTest {
    @Test
    fun throwsForErrorsAndEntries() {
        // An Error payload is expected back as a new throwable of the same class with the original
        // as its cause; any other throwable comes back wrapped in a RuntimeException.
        val oom = OutOfMemoryError()
        assertSame(oom, assertThrows(OutOfMemoryError::class.java) { TaskRunner(oom, 0).run() }.cause)
        val other = IllegalStateException()
        assertSame(other, assertThrows(RuntimeException::class.java) { TaskRunner(other, 0).run() }.cause)
        // Kind 7 with a String-keyed entry is expected to throw ClassCastException, and with a
        // null key NullPointerException.
        assertThrows(ClassCastException::class.java) { TaskRunner(SimpleEntry("k", 1), 7).run() }
        assertThrows(NullPointerException::class.java) { TaskRunner(SimpleEntry(null, 1), 7).run() }
    }

    @Test
    fun dispatchesPauseBeforeStop() {
        // While one owner is still started, the kind 2 job is expected to send only the pause
        // event.
        val lifecycle = ProcessLifecycleOwner().apply { startedCounter = 1 }
        TaskRunner(lifecycle, 2).run()
        assertEquals(Lifecycle.Event.ON_PAUSE, lifecycle.registry.event)
        assertTrue(lifecycle.pauseSent && !lifecycle.stopSent)
        // Once no owner is started, a second run is expected to send stop as well.
        lifecycle.startedCounter = 0
        TaskRunner(lifecycle, 2).run()
        assertEquals(Lifecycle.Event.ON_STOP, lifecycle.registry.event)
        assertTrue(lifecycle.stopSent)
    }

    @Test
    fun runsSmallJobs() {
        val engine = FlutterJNI()
        TaskRunner(InitTask(Loader(engine)), 3).run()
        assertTrue(engine.fontsPrefetched)
        var runs = 0
        // runs counts both the pending runnable and the reconnect action, so the final count of 2
        // means that, over two runs, the pending one ran only once.
        val pending = PendingRunner { runs++ }
        TaskRunner(pending, 4).run()
        TaskRunner(pending, 4).run()
        assertNull(pending.pending)
        TaskRunner(Reconnector { runs++ }, 23).run()
        assertEquals(2, runs)
        TaskRunner(Reporter("Tag", "message"), 5).run()
        assertEquals("message", ShadowLog.getLogsForTag("Tag")[0].msg)
        val view = io.flutter.plugin.platform.PlatformView()
        TaskRunner(view, 8).run()
        assertFalse(view.visible)
        // Starts at a non-null marker, so the null check proves the sink was actually sent null.
        var result: Any? = "unset"
        TaskRunner(channels.ResultSink { result = it }, 11).run()
        assertNull(result)
        val completer = Completer()
        TaskRunner(completer, 18).run()
        // The future is expected to be completed with null.
        assertTrue(completer.isDone && completer.get() == null)
    }

    @Test
    fun finishesUpload() {
        val output = File.createTempFile("output", null)
        val upload = com.google.firebase.storage.UploadTask("bytes".byteInputStream().buffered(), output.outputStream())
        TaskRunner(upload, 6).run()
        assertEquals("bytes", output.readText())
        // Reads and writes after the job are expected to throw, showing that both streams were
        // closed.
        assertThrows(IOException::class.java) { upload.input.read() }
        assertThrows(IOException::class.java) { upload.output.write(1) }
    }

    @Test
    fun reportsFailedLaunches() {
        val errors = ArrayList<LaunchException>()
        TaskRunner(SelectorController { errors.add(it) }, 9).run()
        TaskRunner(ProviderController { errors.add(it) }, 10).run()
        // Both controllers are expected to report one LaunchException each with the selector
        // message prefix.
        assertEquals(2, errors.count { it.message!!.startsWith("Failed to launch the selector UI.") })
    }

    @Test
    fun runsSerially() {
        val submitted = ArrayDeque<Runnable>()
        // The backing executor only records tasks, so the loop below runs them by hand in the
        // order they were handed over.
        val serial = SerialExecutor { submitted.add(it) }
        val order = ArrayList<Int>()
        serial.execute { order.add(1) }
        serial.execute { order.add(2) }
        while (submitted.isNotEmpty()) submitted.removeFirst().run()
        assertEquals(listOf(1, 2), order)
    }

    @Test
    fun timesOutOnlineStateOnlyInStateOne() {
        // From state 1, the job is expected to move to state 3 and log a warning.
        val tracker = OnlineStateTracker().apply { state = 1 }
        TaskRunner(tracker, 21).run()
        assertEquals(3, tracker.state)
        assertTrue(ShadowLog.getLogsForTag("OnlineStateTracker")[0].msg.startsWith("Backend didn't respond"))
        // With a timeout already set, the job is expected to throw, and timeout is still expected
        // to be null afterwards.
        tracker.timeout = Any()
        assertThrows(IllegalStateException::class.java) { TaskRunner(tracker, 21).run() }
        assertNull(tracker.timeout)
    }

    @Test
    fun cancelsOnlyRunningCallsAtDeadline() {
        // Covers a running and a completed call: only the running one should end up cancelled, and
        // both futures should be cleared.
        for (completed in listOf(false, true)) {
            val call = CallState().apply { this.completed = completed }
            val deadline = DeadlineHandler(Handle(call)).apply { future = Any() }
            TaskRunner(deadline, 22).run()
            assertEquals(!completed, call.cancelled)
            assertNull(deadline.future)
        }
    }

    @Test
    fun readsDurationsAndEvaluation() {
        // Duration(5, 7) is expected to read back 5 seconds and 7 nanoseconds through the accessor
        // constants.
        assertEquals(5L, DurationSeconds.SECONDS.get(Duration(5, 7)))
        assertEquals(7, DurationNanoseconds.NANOSECONDS.get(Duration(5, 7)))
        val result = EvaluateResultValue(Value("x"))
        assertTrue(result.isSuccess && !result.isFailure && !result.isPending)
        assertEquals(Value("x"), result.value)
    }
}
