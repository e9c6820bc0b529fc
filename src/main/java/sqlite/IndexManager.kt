package sqlite

/**
 * Relies on the remote_documents and index_entries tables that SqlitePersistence creates.
 */
class IndexManager(private val persistence: SqlitePersistence) {
    /** Adds an index entry for each remote document that has none; returns how many. */
    fun backfill(): Int = persistence.execute(
        "INSERT INTO index_entries (path) SELECT path FROM remote_documents " +
            "WHERE path NOT IN (SELECT path FROM index_entries)",
    )
}
