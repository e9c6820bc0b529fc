/*
 * A mutable delay; reset restores the initial value given to the constructor.
 */
package remote

class Backoff(@JvmField val initialDelayMs: Long) {
    @JvmField var delayMs = initialDelayMs

    fun reset() {
        delayMs = initialDelayMs
    }
}
