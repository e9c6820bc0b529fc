/*
 * Sets found[0] when a row's first column is BUILD_OVERLAYS; other rows leave it unchanged.
 */
package sqlite

import android.database.Cursor
import java.util.function.Consumer

class RowConsumer(
    @JvmField val found: Array<Boolean>,
    @JvmField val kind: Int,
) : Consumer<Cursor> {
    override fun accept(row: Cursor) {
        if (row.getString(0) == "BUILD_OVERLAYS") found[0] = true
    }
}
