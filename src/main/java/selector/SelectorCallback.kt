/*
 * Receives a LaunchException; lambdas can implement it as a fun interface.
 */
package selector

import errors.LaunchException

fun interface SelectorCallback {
    fun onError(error: LaunchException)
}
