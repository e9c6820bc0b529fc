package app.tasks

import com.google.firebase.storage.IndexBackfiller
import java.util.function.Consumer
import java.util.function.Supplier
import replies.ReplyHandler
import sqlite.IndexManager

/** Kind 12 supplies a backfiller's count; kind 15 hands replies to its payload. */
class Action(
    @JvmField val payload: Any?,
    @JvmField val kind: Int,
) : Supplier<Any?>, Consumer<Any?> {
    /**
     * Throws ClassCastException unless the payload is an IndexBackfiller holding an IndexManager;
     * returns the number of entries inserted.
     */
    override fun get(): Any? = ((payload as IndexBackfiller).indexManager as IndexManager).backfill()

    /**
     * Any other payload fails the cast; kind is not checked.
     */
    override fun accept(reply: Any?) {
        (payload as ReplyHandler).accept(reply)
    }
}
