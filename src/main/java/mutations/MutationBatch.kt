package mutations

class MutationBatch(@JvmField val batchId: Int) {
    private val paths = HashSet<String>()

    /** The paths that the batch writes. */
    fun keys(): MutableSet<String> = paths
}
