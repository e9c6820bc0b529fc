package local

/** Keeps writes until [commit] puts them into the connection, whose map stands for its documents. */
class Transaction(@JvmField val connection: MutableMap<String, Any?>) {
    private val writes = LinkedHashMap<String, Any?>()

    fun set(key: String, value: Any?) {
        writes[key] = value
    }

    /**
     * The last set of a key wins; writes are kept after commit.
     */
    fun commit() {
        connection.putAll(writes)
    }
}
