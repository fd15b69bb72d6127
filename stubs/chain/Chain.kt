// Stand-in for the bot framework's chain.
package chain

import core.Updating
import core.storage.Storages

import executables.Executable

abstract class Chain(val handler: (Updating) -> Boolean) {
    protected val mKey = Storages.Main.Provider().stConfig.configValueString("botKey")

    abstract suspend fun executableChain(updating: Updating): List<Executable>
}
