// Stand-in for the Flutter engine's messenger: channels answered by handlers in this process.
package io.flutter.plugin.common

import java.nio.ByteBuffer

class BinaryMessenger {
    @JvmField val handlers = HashMap<String, (ByteBuffer?) -> ByteBuffer?>()

    fun send(channel: String, message: ByteBuffer?, reply: (ByteBuffer?) -> Unit) {
        reply(handlers[channel]?.invoke(message))
    }
}
