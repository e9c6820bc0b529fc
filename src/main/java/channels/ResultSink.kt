/*
 * Single-method callback that receives one result, possibly null; a lambda can implement it.
 */
package channels

fun interface ResultSink {
    fun send(result: Any?)
}
