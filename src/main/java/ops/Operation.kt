/*
 * Reads one user's mutation rows from SQLite and groups rows that share a batch id into batches,
 * in ascending id order.
 */
package ops

import auth.User
import mutations.MutationBatch
import sqlite.SqlitePersistence

/** Also the mutation queue of a persistence ([source]) for a [User] ([function]). */
class Operation(
    @JvmField val source: Any?,
    @JvmField val function: Any?,
    @JvmField val queue: Any?,
) {
    fun allBatches(): ArrayList<MutationBatch> {
        val batches = ArrayList<MutationBatch>()
        (source as SqlitePersistence).query(
            "SELECT batch_id, path FROM mutations WHERE uid = ? ORDER BY batch_id",
            (function as User).uid,
        ).forEachRow { row ->
            val batchId = row.getInt(0)
            // Rows arrive sorted by batch_id, so only the last batch can share this row's id: rows
            // (1,b),(2,b),(2,c) give batches 1{b} and 2{b,c}.
            val batch = batches.lastOrNull()?.takeIf { it.batchId == batchId }
                ?: MutationBatch(batchId).also { batches.add(it) }
            batch.keys().add(row.getString(1))
        }
        return batches
    }
}
