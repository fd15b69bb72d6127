// Host stand-in: reads updates from standard input, prints the replies.
import obrania.base.AdminChains

import core.Updating
import core.storage.Storages

import kotlinx.coroutines.runBlocking

fun handle(basePath: String, line: String) = runBlocking {
    val (id, text) = line.split(" ", limit = 2)
    val updating = Updating(id.toLong(), text.removePrefix("#"), text.startsWith("#"))
    Storages.Main.Provider().stUsersStorage.add(updating.userId)
    Storages.Main.Provider().stStatistics.record(updating.userId)
    AdminChains(basePath).chains().firstNotNullOfOrNull { it.executables(updating) }.orEmpty()
        .onEach { it.perform(updating) }
}

fun main(args: Array<String>) = generateSequence(::readLine).forEach { handle(args[0], it) }
