/*
 * Holds a messenger; the shared supplier builds a fresh Codec on each get.
 */
package instances

import channels.Codec
import java.util.function.Supplier

class InstanceApi(@JvmField val messenger: Any?) {
    companion object {
        @JvmField
        val codec: Supplier<Codec> = Supplier { Codec() }
    }
}
