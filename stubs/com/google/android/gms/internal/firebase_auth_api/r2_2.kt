// Stand-in for the garbage collection scheduler: its TaskQueue (b), LocalStore (c) and Handle (e).
package com.google.android.gms.internal.firebase_auth_api

class r2_2(
    @JvmField val b: Any?,
    @JvmField val c: Any?,
    @JvmField val e: Any?,
) {
    /** Has run. */
    @JvmField var a = false

    /** Next pass. */
    @JvmField var d: Any? = null
}
