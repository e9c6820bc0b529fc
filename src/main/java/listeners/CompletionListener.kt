/*
 * Commits the transaction only when the task succeeded; a failed or cancelled task leaves its
 * buffered writes uncommitted.
 */
package listeners

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import local.Transaction

class CompletionListener(
    @JvmField val kind: Int,
    @JvmField val operation: Any?,
    @JvmField val transaction: Transaction,
) : OnCompleteListener<Any?> {
    override fun onComplete(task: Task<Any?>) {
        if (task.isSuccessful) transaction.commit()
    }
}
