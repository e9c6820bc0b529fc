/*
 * Data class over one value, so equality compares the wrapped value.
 */
package model

data class Value(@JvmField val value: Any?)
