/*
 * Round-trips values through Java serialization; decode rebuilds a copy of what encode wrote.
 */
package channels

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.nio.ByteBuffer

class Codec {
    fun encode(message: Any?): ByteBuffer {
        val bytes = ByteArrayOutputStream()
        ObjectOutputStream(bytes).use { it.writeObject(message) }
        return ByteBuffer.wrap(bytes.toByteArray())
    }

    fun decode(buffer: ByteBuffer?): Any? {
        if (buffer == null) return null
        // Copies only the bytes still remaining and moves the buffer's position to its limit.
        val bytes = ByteArray(buffer.remaining())
        buffer.get(bytes)
        return ObjectInputStream(ByteArrayInputStream(bytes)).use { it.readObject() }
    }
}
