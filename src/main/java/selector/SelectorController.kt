/*
 * Returns the error callback it was built with; the test expects a launch failure reported.
 */
package selector

class SelectorController(private val callback: SelectorCallback) {
    fun callback(): SelectorCallback = callback
}
