/*
 * Holds an untyped persistence; CollectAction casts it to SqlitePersistence.
 */
package local

class LocalStore(@JvmField val persistence: Any?)
