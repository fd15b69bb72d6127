// Stand-in for the bot framework's guarded chain.
package chain.blocking

import chain.Chain

import core.Updating

class ChainBlocking(private val chain: Chain, private val condition: (Updating) -> Boolean) {
    suspend fun executables(updating: Updating) =
        if (chain.handler(updating) && condition(updating)) chain.executableChain(updating) else null
}
