/*
 * Wraps a persistence; its test expects overlays built only when a BUILD_OVERLAYS row exists.
 */
package migrations

class OverlayMigration(@JvmField val persistence: Any?)
