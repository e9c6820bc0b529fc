/*
 * Runs queue, SQLite and messaging jobs through TaskRunner against an in-memory database seeded by
 * the constructor, a real TaskQueue and Robolectric shadows. Some jobs hand follow-up work to the
 * queue's single thread, so tests submit an empty task and wait on it, which returns only after
 * everything queued before it has run.
 */
package app.tasks

import android.database.DatabaseUtils.stringForQuery
import android.database.sqlite.SQLiteDatabase
import android.net.ConnectivityManager
import android.net.NetworkCapabilities.TRANSPORT_WIFI
import android.os.Handler
import android.os.Looper
import channels.Codec
import com.google.android.gms.internal.firebase_auth_api.GarbageCollectionScheduler
import com.google.android.gms.tasks.Tasks
import com.google.firebase.storage.IndexBackfiller
import connectivity.*
import handles.Handle
import instances.*
import io.flutter.plugin.common.BinaryMessenger
import java.util.concurrent.Callable
import local.LocalStore
import migrations.OverlayMigration
import observers.StreamObserver
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment.getApplication
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import remote.*
import sqlite.*

@RunWith(RobolectricTestRunner::class)
class QueueJobsTest {
    // A null path gives an in-memory database, and JUnit builds a new test instance, so each test
    // starts from the same seed.
    private val db = SQLiteDatabase.create(null)
    private val persistence = SqlitePersistence(db)
    private val queue = TaskQueue()

    init {
        // Documents a and b have read time 1 and c has 100.
        for ((path, readTime) in listOf("a" to 1, "b" to 1, "c" to 100)) {
            db.execSQL("INSERT INTO remote_documents VALUES (?, ?, ?)", arrayOf(path, "{}", readTime))
        }
        // u1 writes b in batches 1 and 2 and c in batch 2; u2 writes d, a path with no document,
        // in batch 3. INSERT OR IGNORE keeps one queue row per uid.
        for ((uid, batchId, path) in listOf(Triple("u1", 1, "b"), Triple("u1", 2, "b"), Triple("u1", 2, "c"), Triple("u2", 3, "d"))) {
            db.execSQL("INSERT OR IGNORE INTO mutation_queues VALUES (?)", arrayOf(uid))
            db.execSQL("INSERT INTO mutations VALUES (?, ?, ?)", arrayOf(uid, batchId, path))
        }
    }

    // Returns the column's values sorted and comma-joined, or null for an empty table, because
    // group_concat over no rows is NULL.
    private fun rows(column: String, table: String) =
        stringForQuery(db, "SELECT group_concat(c) FROM (SELECT $column AS c FROM $table ORDER BY c)", null)

    @Test
    fun runsDelayedTaskOnlyOnQueueThread() {
        var runs = 0
        // Calling schedule inside a queue task means the zero-delay task cannot start until
        // schedule has returned and set its handle.
        val task = queue.executor.submit(Callable { queue.schedule(TimerId.INDEX_BACKFILL, 0) { runs++ } }).get()
        // This empty task finishes only after the scheduled task has run.
        queue.executor.submit {}.get()
        assertEquals(1, runs)
        assertNull(task.handle)
        // Running the finished task again from the test thread is expected to throw
        // IllegalStateException.
        assertThrows(IllegalStateException::class.java) { TaskRunner(task, 1).run() }
    }

    @Test
    fun commitsTransactionOnlyWhenTaskSucceeds() {
        for (task in listOf(Tasks.forResult<Any?>(null), Tasks.forException(Exception()))) {
            val documents = HashMap<String, Any?>()
            // The function writes k=1 and returns an already finished task; only the successful
            // one should let the write reach documents.
            TaskRunner(ops.Operation(RemoteContext(documents), functions.TransactionFunction { it.set("k", 1); task }, queue), 12).run()
            queue.executor.submit {}.get()
            assertEquals(if (task.isSuccessful) mapOf("k" to 1) else mapOf(), documents)
        }
    }

    @Test
    fun reportsConnectionTypes() {
        val manager = getApplication().getSystemService(ConnectivityManager::class.java)!!
        val sent = ArrayList<Any?>()
        // The executor runs each task inline, so results are sent before TaskRunner returns.
        val receiver = ConnectivityReceiver({ sent.add(it) }, Connectivity(manager)) { it.run() }
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(TRANSPORT_WIFI)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, wifi)
        // Kind 24 on a StreamListener is expected to send ["wifi"] through its owner.
        TaskRunner(transport.StreamListener(receiver), 24).run()
        // With no active network, the direct kind 13 run is expected to send ["none"].
        shadowOf(manager).setActiveNetworkInfo(null)
        TaskRunner(receiver, 13).run()
        assertEquals(listOf(listOf("wifi"), listOf("none")), sent)
    }

    @Test
    fun backfillsIndexesAndSchedulesNextPass() {
        // The handle slot carries the backfiller here; afterwards task is expected to hold the
        // next scheduled pass.
        val backfill = QueueTask(queue, IndexBackfiller(persistence, IndexManager(persistence)), null)
        TaskRunner(backfill, 14).run()
        // None of the three seeded documents has an index entry, so all three are written.
        assertEquals("a,b,c", rows("path", "index_entries"))
        assertEquals("Documents written: 3", ShadowLog.getLogsForTag("IndexBackfiller")[0].msg)
        assertNotNull((backfill.task as QueueTask).handle)
    }

    @Test
    fun collectsOnlyOldDocumentsThatNoMutationHolds() {
        // With 50 as the cutoff, a and b (read time 1) are old and c (100) is not; b is kept
        // because u1's mutations name it, so only a is deleted.
        val collector = GarbageCollectionScheduler(queue, LocalStore(persistence), Handle(50L))
        TaskRunner(collector, 15).run()
        assertEquals("b,c", rows("path", "remote_documents"))
        assertTrue(collector.hasRun)
        assertNotNull((collector.nextPass as QueueTask).handle)
    }

    @Test
    fun rebuildsOverlaysOnlyWithMigrationRow() {
        TaskRunner(OverlayMigration(persistence), 16).run()
        // With no migration row, nothing is built and rows gives null.
        assertNull(rows("path", "document_overlays"))
        db.execSQL("INSERT INTO data_migrations VALUES (?)", arrayOf("BUILD_OVERLAYS"))
        TaskRunner(OverlayMigration(persistence), 16).run()
        // Expected: u1's b and c both at batch 2, because b's later batch wins over batch 1, and
        // u2's d at batch 3.
        assertEquals("u1b2,u1c2,u2d3", rows("uid || path || largest_batch_id", "document_overlays"))
        // The migration row is expected to be gone once the overlays are built.
        assertNull(rows("migration_name", "data_migrations"))
    }

    @Test
    fun dropsCollectedInstancesUntilStopped() {
        val messenger = BinaryMessenger()
        val sent = ArrayList<Any?>()
        // Records each id that cleanup sends on the removal channel, decoded with the same Codec;
        // returning null gives the sender a null reply.
        messenger.handlers["dev.flutter.pigeon.geocoding_android.PigeonInternalInstanceManager.removeStrongReference"] =
            { sent.add(Codec().decode(it)); null }
        for (stopped in listOf(true, false)) {
            val manager = InstanceManager(Handle(InstanceApi(messenger)), Handler(Looper.getMainLooper()), 100)
            manager.stopped = stopped
            // Registers one instance under id 7 in all three maps, then enqueues it by hand as if
            // it had been collected.
            val instance = WeakInstance(Any(), manager.referenceQueue)
            manager.identifiers[instance] = 7L
            manager.strongInstances[7L] = Any()
            manager.weakInstances[7L] = instance
            instance.enqueue()
            // Advancing the main looper by the 100 ms interval lets the first cleanup pass run.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            // A stopped manager is expected to keep all three entries and a running one to drop
            // them all.
            assertEquals(if (stopped) 3 else 0, manager.identifiers.size + manager.strongInstances.size + manager.weakInstances.size)
        }
        // Only the running manager is expected to send id 7, wrapped in a list.
        assertEquals(listOf(listOf(7L)), sent)
    }

    @Test
    fun opensStreamWithOneHealthCheck() {
        // Backoff starts at 8000 ms, so the reset to 1000 ms is visible.
        val stream = RemoteStream(queue, Backoff(1000).apply { delayMs = 8000 })
        TaskRunner(StreamObserver(stream), 20).run()
        val check = stream.healthCheck
        // A second open is expected to keep the same health check rather than schedule another.
        TaskRunner(StreamObserver(stream), 20).run()
        assertEquals(StreamState.Open, stream.state)
        assertEquals(1000L, stream.backoff.delayMs)
        assertSame(check, stream.healthCheck)
        assertTrue(ShadowLog.getLogsForTag("RemoteStream")[0].msg.endsWith(") Stream is open"))
    }
}
