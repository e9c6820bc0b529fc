/*
 * Maps each key to the contents of the remote document with that path, or to null when no such row
 * exists.
 */
package sqlite

class LocalDocuments(private val persistence: SqlitePersistence) {
    fun documentsFor(keys: Set<Any?>): Map<Any?, Any?> = keys.associateWith { key ->
        persistence.query("SELECT contents FROM remote_documents WHERE path = ?", key)
            .openCursor()
            .use { if (it.moveToFirst()) it.getString(0) else null }
    }
}
