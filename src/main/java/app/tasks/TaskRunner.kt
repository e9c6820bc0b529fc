/*
 * Runs one of many unrelated jobs on an executor or queue, chosen by an integer kind and applied
 * to a single untyped payload. Each branch of run casts payload to the type that kind expects and
 * then works only with that object. Kinds 14, 15 and 19 keep themselves going by building a new
 * TaskRunner with the same payload and kind and handing it back to a queue or executor. Kind 0
 * always throws. A kind outside 0 to 23 falls through to the StreamListener branch.
 */
package app.tasks

import android.net.ConnectivityManager

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner

import auth.User
import bridge.Bridge
import bridge.BridgeTask
import calls.CallState
import channels.ResultSink
import checks.Checks

import com.google.android.gms.internal.firebase_auth_api.GarbageCollectionScheduler
import com.google.android.gms.internal.firebase_auth_api.LocalDocumentsView
import com.google.android.gms.internal.firebase_auth_api.MessageChannel
import com.google.android.gms.tasks.Task
import com.google.firebase.storage.IndexBackfiller

import connectivity.ConnectivityReceiver
import core.Persistence
import errors.LaunchException
import executors.SerialExecutor
import functions.TransactionFunction
import futures.Completer
import gc.CollectAction
import handles.Handle
import instances.InstanceApi
import instances.InstanceManager
import instances.WeakInstance

import java.util.concurrent.ScheduledFuture

import listeners.CompletionListener
import loader.InitTask
import local.LocalStore
import local.Transaction
import logging.Logger
import migrations.OverlayMigration
import observers.StreamObserver
import ops.Operation
import pending.PendingRunner
import pending.Reporter
import provider.ProviderController
import remote.OnlineStateTracker
import remote.RemoteContext
import remote.RemoteStream
import remote.StreamState
import remote.StreamTask
import replies.ReplyHandler
import selector.SelectorController
import sqlite.GcResults
import sqlite.RowConsumer
import sqlite.SqlitePersistence
import transport.DeadlineHandler
import transport.Reconnector
import transport.StreamListener

/**
 * Runs one of several actions on [payload], chosen by [kind].
 */
class TaskRunner(
    @JvmField val payload: Any?,
    @JvmField val kind: Int,
) : Runnable {
    /**
     * Takes kind first and drops extra, so TaskRunner(3, p, x) behaves exactly like TaskRunner(p,
     * 3); extra is never stored.
     */
    constructor(
        kind: Int,
        payload: Any?,
        extra: Any?,
    ) : this(payload, kind)

    /**
     * Every branch starts by casting payload, so a payload that does not fit its kind fails with
     * ClassCastException before that branch does anything else.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val error = payload as Throwable
                // An out-of-memory error is replaced by a new OutOfMemoryError that keeps the
                // original as its cause, so handlers that catch OutOfMemoryError still match; any
                // other throwable becomes a RuntimeException with the throwable as its cause.
                if (error is OutOfMemoryError) {
                    val outOfMemory: Throwable = OutOfMemoryError("Firestore (26.6.0) ran out of memory. Check your queries to make sure they are not loading an excessive amount of data.")
                    outOfMemory.initCause(error)
                    throw outOfMemory
                }
                throw RuntimeException("Internal error in Cloud Firestore (26.6.0).", error)
            }

            1 -> {
                val queueTask = payload as QueueTask
                val queue = queueTask.queue as TaskQueue
                queue.verifyThread()
                // A null handle means the task is skipped entirely; the task runs only when a
                // future has been stored, and verifyThread above is called either way.
                val future = queueTask.handle as ScheduledFuture<*>?
                if (future != null) {
                    // The queue task is marked done before the task runs, so the task may schedule
                    // itself again without a conflict.
                    queueTask.markDone()
                    (queueTask.task as Runnable).run()
                }
            }

            2 -> {
                val lifecycle = payload as ProcessLifecycleOwner
                val registry = lifecycle.registry
                // ON_PAUSE is sent only when the resumed counter is zero; ON_STOP also needs pauseSent,
                // which this step sets, so stop never comes before pause.
                if (lifecycle.resumedCounter == 0) {
                    lifecycle.pauseSent = true
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                }
                if (lifecycle.startedCounter == 0 && lifecycle.pauseSent) {
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                    // stopSent is set only after ON_STOP has been dispatched, and only on the path
                    // where pauseSent is already true.
                    lifecycle.stopSent = true
                }
            }

            3 -> {
                val initTask = payload as InitTask
                initTask.loader.flutterJni.prefetchDefaultFontManager()
            }

            4 -> {
                val runner = payload as PendingRunner
                // The pending runnable is cleared only after it returns, so if it throws it stays
                // set; a null pending does nothing.
                runner.pending?.let {
                    it.run()
                    runner.pending = null
                }
            }

            5 -> {
                val reporter = payload as Reporter
                Reporter.report(reporter)
            }

            6 -> {
                val upload = payload as com.google.firebase.storage.UploadTask
                // close sits in finally, so it runs whether transfer finishes or throws, and an
                // exception from transfer still propagates.
                try {
                    upload.transfer()
                } finally {
                    upload.close()
                }
            }

            7 -> {
                val entry = payload as Map.Entry<*, *>
                entry.key!!
                throw ClassCastException()
            }

            8 -> {
                val view = payload as io.flutter.plugin.platform.PlatformView
                view.setVisible(false)
            }

            // This branch and the next report the same launch failure through the callback's
            // onError instead of throwing from run.
            9 -> {
                val controller = payload as SelectorController
                controller.callback()
                    .onError(LaunchException("Failed to launch the selector UI. Hint: ensure the `context` parameter is an Activity-based context."))
            }

            10 -> {
                val controller = payload as ProviderController
                controller.callback()
                    .onError(LaunchException("Failed to launch the selector UI. Hint: ensure the `context` parameter is an Activity-based context."))
            }

            11 -> {
                val sink = payload as ResultSink
                sink.send(null)
            }

            12 -> {
                val operation = payload as Operation
                val context = operation.source as RemoteContext
                // A new Transaction is built from the context's connection on every run, and the
                // same object is handed both to the function and to the completion listener.
                val transaction = Transaction(context.connection)
                val task = (operation.function as TransactionFunction)
                    .apply(transaction) as Task<Any?>
                // The completion listener runs on the operation queue's executor and receives the
                // operation together with this transaction, so whatever kind 15 does with them
                // happens on that executor.
                task.addOnCompleteListener(
                    (operation.queue as TaskQueue).executor,
                    CompletionListener(15, operation, transaction),
                )
            }

            13 -> {
                val receiver = payload as ConnectivityReceiver
                val sink = receiver.sink
                val connectivityManager = receiver.source.connectivityManager as ConnectivityManager
                // activeNetwork is nullable and is passed straight to getNetworkCapabilities, so
                // capabilities can be null when no network is active; whatever comes back is
                // converted by Bridge.connectionTypes and sent to the sink.
                val capabilities = connectivityManager.activeNetwork
                    .let(connectivityManager::getNetworkCapabilities)
                sink.send(Bridge.connectionTypes(capabilities))
            }

            14 -> {
                val backfill = payload as QueueTask
                // This QueueTask's handle holds the backfiller, and its task field receives the
                // future of the next pass.
                val backfiller = backfill.handle as IndexBackfiller
                val persistence = backfiller.persistence as Persistence
                val job = Action(backfiller, 12)
                // The transaction result is cast to Int, so it must be the count of written
                // documents that is then logged at level 1.
                val documentsWritten = persistence.runTransaction("Backfill Indexes", job) as Int
                Logger.log(1, "IndexBackfiller", "Documents written: %s", documentsWritten)
                val queue = backfill.queue as TaskQueue
                // The next pass is queued 60000 ms later, which is one minute, using a new runner
                // of the same kind; an exception from the transaction skips this line and ends the
                // repeating cycle.
                backfill.task = queue.schedule(TimerId.INDEX_BACKFILL, 60000L, TaskRunner(backfill, 14))
            }

            15 -> {
                val collector = payload as GarbageCollectionScheduler
                val localStore = collector.localStore as LocalStore
                val handle = collector.handle as Handle
                val job = CollectAction(7, localStore, handle)
                // If this transaction throws, hasRun stays unchanged and no further pass is
                // scheduled.
                val results = (localStore.persistence as Persistence).runTransaction("Collect garbage", job) as GcResults
                collector.hasRun = true
                val queue = collector.queue as TaskQueue
                // Garbage collection repeats every 300000 ms, which is 5 minutes; the GC results
                // are not used here, and hasRun is set only after the transaction returns.
                collector.nextPass = queue.schedule(TimerId.GARBAGE_COLLECTION, 300000L, TaskRunner(collector, 15))
            }

            16 -> {
                val migration = payload as OverlayMigration
                // A one-element array lets the RowConsumer callback write the flag that the check
                // below reads once every row has been consumed.
                val needsData = arrayOf<Boolean>(false)
                val storage = migration.persistence as SqlitePersistence
                storage.query("SELECT migration_name FROM data_migrations").forEachRow(RowConsumer(needsData, 1))
                if (needsData[0]) {
                    val users = HashSet<String>()
                    // Distinct uids from the mutation queues go into a set, so each user is
                    // handled once even before the loop below.
                    storage.query("SELECT DISTINCT uid FROM mutation_queues")
                        .openCursor()
                        .use { cursor ->
                            while (cursor.moveToNext()) {
                                users.add(cursor.getString(0))
                            }
                        }
                    val localDocuments = storage.localDocuments
                    for (user in users) {
                        val appUser = User(user)
                        val baseMutations = storage.mutationQueue(appUser, storage.indexManager(appUser))
                        val affectedDocKeys = HashSet<Any?>()
                        // Keys from every batch of this user are merged into one set, so a
                        // document touched by several batches is loaded only once.
                        val batches = baseMutations.allBatches()
                        for (mutationBatch in batches) {
                            affectedDocKeys.addAll(mutationBatch.keys())
                        }
                        val overlays = storage.overlayCache(appUser)
                        // Overlays are computed and saved only for the documents that this user's
                        // batches touch.
                        LocalDocumentsView(
                            localDocuments,
                            baseMutations,
                            overlays,
                            storage.indexManager(appUser),
                            21,
                        ).saveOverlays(localDocuments.documentsFor(affectedDocKeys))
                    }
                    // The marker row is deleted only after every user has been processed; an
                    // exception part way through skips the delete and leaves the row in place.
                    storage.execute(
                        "DELETE FROM data_migrations WHERE migration_name = ?",
                        "BUILD_OVERLAYS",
                    )
                }
            }

            17 -> {
                val manager = payload as InstanceManager
                // A stopped manager neither drains the queue nor reposts cleanupTask, which ends
                // the repeating cleanup.
                if (!manager.stopped) {
                    while (true) {
                        // poll never blocks and returns null once the queue is empty, which ends
                        // the loop after every currently queued reference has been handled.
                        val weakInstance = manager.referenceQueue.poll() as WeakInstance? ?: break
                        // The identifier is removed first, so a reference with no id, or one seen
                        // a second time, changes no map and sends no message.
                        val instanceId = manager.identifiers.remove(weakInstance)
                        if (instanceId != null) {
                            manager.strongInstances.remove(instanceId)
                            manager.weakInstances.remove(instanceId)
                            val listener = manager.listener
                            val flutterApi = listener.target as InstanceApi
                            val reply = ReplyHandler(1, instanceId)
                            // The other side of the channel is told to drop its strong reference
                            // for that id, and the reply is handled by a ReplyHandler built from
                            // the same id.
                            MessageChannel(
                                flutterApi.messenger,
                                "dev.flutter.pigeon.geocoding_android.PigeonInternalInstanceManager.removeStrongReference",
                                InstanceApi.codec.get(),
                                null,
                            ).send(Persistence.wrap(instanceId), Action(reply, 15))
                        }
                    }
                    // Reposted after each drain, so the cleanup repeats every cleanupInterval for
                    // as long as stopped stays false.
                    manager.handler.postDelayed(manager.cleanupTask, manager.cleanupInterval)
                }
            }

            18 -> {
                val completer = payload as Completer
                completer.complete(null)
            }

            19 -> {
                val serial = payload as SerialExecutor
                val executor = serial.executor
                val queue = serial.queue
                val running = serial.running
                // compareAndSet lets only one runner drain at a time; a runner that finds running
                // already true returns at once, and the active runner picks up any work it left
                // behind.
                if (running.compareAndSet(false, true)) {
                    try {
                        // Only one queued runnable runs per pass, even if more are waiting.
                        val runnable = queue.poll()
                        runnable?.run()
                    } finally {
                        // running is cleared in finally, so a runnable that throws cannot leave
                        // the executor stuck; leftover work then goes to a fresh runner, so three
                        // queued runnables take three passes of one each.
                        running.set(false)
                        if (!queue.isEmpty()) {
                            executor.execute(TaskRunner(serial, 19))
                        }
                    }
                }
            }

            20 -> {
                val observer = payload as StreamObserver
                val stream = observer.stream as RemoteStream
                val simpleName = stream.javaClass.simpleName
                Logger.log(
                    1,
                    simpleName,
                    "(%x) Stream is open",
                    System.identityHashCode(stream),
                )
                stream.state = StreamState.Open
                stream.backoff.reset()
                // A health check is scheduled only when none is pending, so opening again does not
                // stack timers; it fires after 10000 ms through StreamTask kind 1.
                if (stream.healthCheck == null) {
                    val queue = stream.queue
                    val check = StreamTask(stream, 1)
                    stream.healthCheck = queue.schedule(
                        TimerId.HEALTH_CHECK_TIMEOUT,
                        10000L,
                        check,
                    )
                }
            }

            21 -> {
                val tracker = payload as OnlineStateTracker
                // The stored timeout is cleared first, so it is already null even if the state
                // check below fails.
                tracker.timeout = null
                Checks.check(
                    "Timer should be canceled if we transitioned to a different state.",
                    tracker.state == 1,
                )
                tracker.logWarning("Backend didn't respond within 10 seconds\n")
                tracker.updateState(3)
            }

            22 -> {
                val deadline = payload as DeadlineHandler
                val handle = deadline.handle
                // A live call, one neither completed nor cancelled, is cancelled; future is
                // cleared in every case, including when there is no handle.
                if (handle != null) {
                    val callState = handle.target as CallState
                    if (!(callState.completed || callState.cancelled)) {
                        handle.cancel()
                    }
                }
                deadline.future = null
            }

            23 -> {
                val reconnector = payload as Reconnector
                reconnector.reconnect()
            }

            else -> {
                // Any kind not matched above, including negative values and values above 23, ends
                // up here and expects a StreamListener; the owner's executor then runs BridgeTask
                // kind 25.
                val listener = payload as StreamListener
                val receiver = listener.owner
                receiver.executor.execute(BridgeTask(receiver, 25))
            }
        }
    }
}
