/*
 * Deletes remote documents read before the handle's cutoff unless a mutation still names their
 * path, and reports how many rows went.
 */
package gc

import handles.Handle
import java.util.function.Supplier
import local.LocalStore
import sqlite.GcResults
import sqlite.SqlitePersistence

class CollectAction(
    @JvmField val kind: Int,
    @JvmField val store: LocalStore,
    @JvmField val handle: Handle,
) : Supplier<Any?> {
    /**
     * Needs store.persistence to be a SqlitePersistence, or the cast throws ClassCastException.
     */
    override fun get(): Any? {
        val removed = (store.persistence as SqlitePersistence).execute(
            "DELETE FROM remote_documents WHERE read_time < ? AND path NOT IN (SELECT path FROM mutations)",
            handle.target,
        )
        return GcResults(removed)
    }
}
