/*
 * Logs a warning naming the instance when a removal reply comes back null; any non-null reply is
 * ignored.
 */
package replies

import java.util.function.Consumer
import logging.Logger

class ReplyHandler(
    @JvmField val kind: Int,
    @JvmField val value: Any?,
) : Consumer<Any?> {
    override fun accept(reply: Any?) {
        if (reply == null) Logger.log(2, "InstanceManager", "No reply to removing instance %s", value)
    }
}
