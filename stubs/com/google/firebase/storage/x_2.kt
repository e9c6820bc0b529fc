// Stand-in for an upload task: copies its input to its output.
package com.google.firebase.storage

import java.io.InputStream
import java.io.OutputStream

class x_2(
    @JvmField val input: InputStream,
    @JvmField val output: OutputStream,
) {
    fun k() {
        input.copyTo(output)
    }

    fun a() {
        input.close()
        output.close()
    }
}
