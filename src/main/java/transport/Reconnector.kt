/*
 * Runs the supplied connect action each time reconnect is called.
 */
package transport

class Reconnector(private val connect: Runnable) {
    fun reconnect() {
        connect.run()
    }
}
