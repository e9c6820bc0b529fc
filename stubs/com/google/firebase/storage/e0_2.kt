// Stand-in for the index backfiller: its persistence (c) and its sqlite.IndexManager (d).
package com.google.firebase.storage

class e0_2(
    @JvmField val c: Any?,
    @JvmField val d: Any?,
)
