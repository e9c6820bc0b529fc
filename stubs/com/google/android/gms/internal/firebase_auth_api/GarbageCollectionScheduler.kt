// Stand-in for the garbage collection scheduler.
package com.google.android.gms.internal.firebase_auth_api

class GarbageCollectionScheduler(
    @JvmField val queue: Any?,
    @JvmField val localStore: Any?,
    @JvmField val handle: Any?,
) {
    @JvmField var hasRun = false
    @JvmField var nextPass: Any? = null
}
