/*
 * Writes into a Transaction and returns a Task; success lets CompletionListener commit.
 */
package functions

import com.google.android.gms.tasks.Task
import local.Transaction

fun interface TransactionFunction {
    fun apply(transaction: Transaction): Task<*>
}
