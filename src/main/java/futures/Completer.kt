/*
 * A CompletableFuture of nullable values that adds no members.
 */
package futures

import java.util.concurrent.CompletableFuture

class Completer : CompletableFuture<Any?>()
