/*
 * Mutable call flags; Handle.cancel is what sets cancelled.
 */
package calls

class CallState {
    @JvmField var completed = false
    @JvmField var cancelled = false
}
