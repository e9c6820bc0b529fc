// Stand-in for an upload task: copies its input to its output.
package com.google.firebase.storage

import java.io.InputStream
import java.io.OutputStream

class UploadTask(
    @JvmField val input: InputStream,
    @JvmField val output: OutputStream,
) {
    fun transfer() {
        input.copyTo(output)
    }

    fun close() {
        input.close()
        output.close()
    }
}
