/*
 * A batch id with a live, mutable path set returned by keys().
 */
package mutations

class MutationBatch(@JvmField val batchId: Int) {
    private val paths = HashSet<String>()

    fun keys(): MutableSet<String> = paths
}
