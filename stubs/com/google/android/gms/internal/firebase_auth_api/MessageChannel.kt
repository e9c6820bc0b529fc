// Stand-in for a message channel of the Flutter engine.
package com.google.android.gms.internal.firebase_auth_api

import channels.Codec
import io.flutter.plugin.common.BinaryMessenger
import java.util.function.Consumer

class MessageChannel(
    @JvmField val messenger: Any?,
    @JvmField val name: String,
    @JvmField val codec: Codec,
    @JvmField val taskQueue: Any?,
) {
    fun send(message: Any?, reply: Consumer<Any?>) {
        (messenger as BinaryMessenger).send(name, codec.encode(message)) {
            reply.accept(codec.decode(it))
        }
    }
}
