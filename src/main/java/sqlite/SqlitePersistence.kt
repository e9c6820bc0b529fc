/*
 * Wraps one SQLite database: creates its six tables on construction, runs operations inside
 * transactions, and builds queries, updates and per-user helpers on it.
 */
package sqlite

import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import auth.User
import core.Persistence
import java.util.function.Supplier
import ops.Operation

class SqlitePersistence(@JvmField val db: SQLiteDatabase) : Persistence() {
    @JvmField val localDocuments = LocalDocuments(this)

    init {
        // IF NOT EXISTS lets a second instance start on the same database without error and keeps
        // the existing rows.
        for (table in TABLES) db.execSQL("CREATE TABLE IF NOT EXISTS $table")
    }

    /**
     * Success is marked only after get returns, so an exception from the operation rolls every
     * change back in endTransaction and reaches the caller.
     */
    override fun runTransaction(action: String, operation: Supplier<Any?>): Any? {
        db.beginTransaction()
        try {
            val result = operation.get()
            db.setTransactionSuccessful()
            return result
        } finally {
            db.endTransaction()
        }
    }

    fun query(sql: String, vararg args: Any?) = Query(db, sql, args)

    /**
     * Binds arguments to 1-based positions according to their runtime type and returns the number
     * of rows changed.
     */
    fun execute(sql: String, vararg args: Any?): Int = db.compileStatement(sql).use { statement ->
        args.forEachIndexed { i, arg -> DatabaseUtils.bindObjectToProgram(statement, i + 1, arg) }
        statement.executeUpdateDelete()
    }

    fun mutationQueue(user: User, indexManager: IndexManager) = Operation(this, user, indexManager)

    fun indexManager(user: User) = IndexManager(this)

    fun overlayCache(user: User) = OverlayCache(this, user)

    private companion object {
        val TABLES = listOf(
            "data_migrations (migration_name TEXT PRIMARY KEY)",
            "mutation_queues (uid TEXT PRIMARY KEY)",
            "mutations (uid TEXT, batch_id INTEGER, path TEXT, PRIMARY KEY (uid, batch_id, path))",
            "remote_documents (path TEXT PRIMARY KEY, contents TEXT, read_time INTEGER)",
            "index_entries (path TEXT PRIMARY KEY)",
            "document_overlays (uid TEXT, path TEXT, largest_batch_id INTEGER, PRIMARY KEY (uid, path))",
        )
    }
}
