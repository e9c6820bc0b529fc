/*
 * Abstract evaluation outcome: a value plus three status flags that subclasses define.
 */
package evaluation

import model.Value

abstract class EvaluateResult {
    abstract val value: Value
    abstract val isFailure: Boolean
    abstract val isSuccess: Boolean
    abstract val isPending: Boolean
}
