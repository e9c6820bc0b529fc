// Stand-in for two classes in one: the local documents view (five arguments) and a message
// channel (four arguments).
package com.google.android.gms.internal.firebase_auth_api

import channels.Codec
import io.flutter.plugin.common.BinaryMessenger
import java.util.function.Consumer
import ops.Operation
import sqlite.OverlayCache

class g_2(
    @JvmField val a: Any?,
    @JvmField val b: Any?,
    @JvmField val c: Any?,
    @JvmField val d: Any?,
    @JvmField val kind: Int,
) {
    constructor(messenger: Any?, channel: String, codec: Codec, queue: Any?) :
        this(messenger, channel, codec, queue, 0)

    /** Saves, for each key of [documents] that a batch writes, the last such batch's id. */
    fun R(documents: Map<*, *>) {
        val batches = (b as Operation).allBatches()
        for (key in documents.keys) {
            val last = batches.lastOrNull { key in it.keys() } ?: continue
            (c as OverlayCache).save(key as String, last.batchId)
        }
    }

    /** Sends [message] on the channel and hands the decoded answer to [reply]. */
    fun V(message: Any?, reply: Consumer<Any?>) {
        val codec = c as Codec
        (a as BinaryMessenger).send(b as String, codec.encode(message)) {
            reply.accept(codec.decode(it))
        }
    }
}
