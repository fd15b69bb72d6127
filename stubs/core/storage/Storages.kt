// Stand-in for the bot framework's storages, in memory.
package core.storage

import java.io.File
import java.time.*
import java.util.Properties

import users.AllUsersStorage

class Config {
    fun configValueString(name: String) = System.getProperty(name) ?: error("Set -D$name")
}

class StateStorage {
    private val states = mutableMapOf<Pair<Long, String>, String?>()

    fun state(userId: Long, name: String) = states[userId to name]

    fun saveState(userId: Long, name: String, value: String?) = states.put(userId to name, value)
}

class Statistics {
    private val updates = mutableListOf<Pair<Long, LocalDateTime>>()
    private val firsts get() = updates.distinctBy { it.first }

    private fun on(days: ClosedRange<LocalDate>) = updates.filter { it.second.toLocalDate() in days }

    fun record(userId: Long) = updates.add(userId to LocalDateTime.now())

    fun actions(days: ClosedRange<LocalDate>) = on(days).size

    fun activeUsers(days: ClosedRange<LocalDate>) = on(days).distinctBy { it.first }.size

    fun newUsers(days: ClosedRange<LocalDate>) = firsts.count { it.second.toLocalDate() in days }

    fun allTimeUsers() = firsts.size

    fun realTimeUsers() =
        updates.filter { it.second > LocalDateTime.now().minusMinutes(5) }.distinctBy { it.first }.size
}

object Storages {
    class Main {
        val stConfig = Config()
        val stUsersStorage = AllUsersStorage()
        val stStateStorage = StateStorage()
        val stStatistics = Statistics()
        val stDeeplink = mutableListOf<String>()
        val stAdmins get() = stConfig.configValueString("admins").split(",")
        val stTranslations = Properties().apply { File("stubs/translations.properties").reader().use(::load) }

        object Provider {
            private val main = Main()

            operator fun invoke() = main
        }
    }
}
