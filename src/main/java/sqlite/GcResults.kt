/*
 * Holds how many documents a collection pass deleted.
 */
package sqlite

class GcResults(@JvmField val documentsRemoved: Int)
