/*
 * Holds a call handle and a future slot that the deadline job clears.
 */
package transport

import handles.Handle

class DeadlineHandler(@JvmField val handle: Handle?) {
    @JvmField var future: Any? = null
}
