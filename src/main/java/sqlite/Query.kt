/*
 * Runs a raw SQL query with its arguments turned into strings, either as an open cursor or row by
 * row.
 */
package sqlite

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import java.util.function.Consumer

class Query(
    private val db: SQLiteDatabase,
    private val sql: String,
    private val args: Array<out Any?>,
) {
    /**
     * Each argument goes through toString, so a null argument is bound as the text "null", not as
     * SQL NULL.
     */
    fun openCursor(): Cursor = db.rawQuery(sql, Array(args.size) { args[it].toString() })

    fun forEachRow(consumer: Consumer<Cursor>) {
        openCursor().use { cursor ->
            while (cursor.moveToNext()) consumer.accept(cursor)
        }
    }
}
