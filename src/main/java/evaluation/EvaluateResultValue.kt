/*
 * Wraps a successfully computed Value as an evaluation result that reports success, never failure
 * or pending.
 */
package evaluation

import model.Value

data class EvaluateResultValue(override val value: Value) : EvaluateResult() {
    override val isFailure: Boolean
        get() = false
    override val isSuccess: Boolean
        get() = true
    override val isPending: Boolean
        get() = false
}
