package ops

import auth.User
import mutations.MutationBatch
import sqlite.SqlitePersistence

/**
 * Runs a transaction; as the mutation queue of a persistence ([source]) for a [User]
 * ([function]), it reads that user's batches.
 */
class Operation(
    @JvmField val source: Any?,
    @JvmField val function: Any?,
    @JvmField val queue: Any?,
) {
    /** The user's batches from `mutations`, in batch order. */
    fun allBatches(): ArrayList<MutationBatch> {
        val batches = ArrayList<MutationBatch>()
        (source as SqlitePersistence).query(
            "SELECT batch_id, path FROM mutations WHERE uid = ? ORDER BY batch_id",
            (function as User).uid,
        ).forEachRow { row ->
            val batchId = row.getInt(0)
            val batch = batches.lastOrNull()?.takeIf { it.batchId == batchId }
                ?: MutationBatch(batchId).also { batches.add(it) }
            batch.keys().add(row.getString(1))
        }
        return batches
    }
}
