// Stand-in for the bot framework's core.
package core

import chain.blocking.ChainBlocking

data class Updating(val userId: Long, val text: String, val isCallback: Boolean)

interface BotChains {
    fun chains(): List<ChainBlocking>
}
