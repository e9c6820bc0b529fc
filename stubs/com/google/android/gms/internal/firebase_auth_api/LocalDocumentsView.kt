// Stand-in for the local documents view.
package com.google.android.gms.internal.firebase_auth_api

import ops.Operation
import sqlite.IndexManager
import sqlite.LocalDocuments
import sqlite.OverlayCache

class LocalDocumentsView(
    @JvmField val localDocuments: LocalDocuments,
    @JvmField val mutationQueue: Operation,
    @JvmField val overlayCache: OverlayCache,
    @JvmField val indexManager: IndexManager,
    @JvmField val kind: Int,
) {
    /** Saves, for each key of [documents] that a batch writes, the last such batch's id. */
    fun saveOverlays(documents: Map<*, *>) {
        val batches = mutationQueue.allBatches()
        for (key in documents.keys) {
            val last = batches.lastOrNull { key in it.keys() } ?: continue
            overlayCache.save(key as String, last.batchId)
        }
    }
}
