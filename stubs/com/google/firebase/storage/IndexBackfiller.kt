// Stand-in for the index backfiller.
package com.google.firebase.storage

class IndexBackfiller(
    @JvmField val persistence: Any?,
    @JvmField val indexManager: Any?,
)
