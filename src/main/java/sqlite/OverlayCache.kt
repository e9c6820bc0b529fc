/*
 * Records, per user and path, a batch id; saving the same user and path again replaces the earlier
 * row.
 */
package sqlite

import auth.User

class OverlayCache(
    private val persistence: SqlitePersistence,
    private val user: User,
) {
    fun save(path: String, batchId: Int) {
        persistence.execute(
            "INSERT OR REPLACE INTO document_overlays (uid, path, largest_batch_id) VALUES (?, ?, ?)",
            user.uid,
            path,
            batchId,
        )
    }
}
