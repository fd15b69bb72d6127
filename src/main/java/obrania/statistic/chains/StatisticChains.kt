/*
 * The statistics chains drive a per-user view through the shared state store. "statType" selects
 * the measure, StatisticsTimePeriod keeps the range, and "waiting" marks a date entry that is
 * still pending. Opening the menu resets the range to today. Choosing a measure stores it and
 * redraws the view. Moving the period shifts the whole range by its own length. The point-date
 * chains ask for a date, and their Final counterparts read the next text, replace one end of the
 * range and clear the wait.
 */
package obrania.statistic.chains

import obrania.base.chains.CallbackChain
import obrania.statistic.StatisticMessage
import obrania.statistic.period_time.StatisticsTimePeriod

import chain.Chain

import core.Updating
import core.storage.*

import executables.*

import handlers.*

import java.time.LocalDate

private val states get() = Storages.Main.Provider().stStateStorage

/**
 * Each button's label is the same as its callback data, so "backToAdminPanel" appears as its own
 * text.
 */
private fun menu(key: String) = listOf(EditMessage(key, "Statistics",
    listOf("activeUsers", "newUsers", "actions", "allTimeUsers", "realTimeUsers", "backToAdminPanel").map { it to it }))

class StartViewingStatisticChain(period: StatisticsTimePeriod) :
    CallbackChain("startViewingStatistic", { key, updating ->
        period.save(updating.userId, LocalDate.now(), LocalDate.now())
        menu(key)
    })

class BackToStatViewing : CallbackChain("backToStatViewing", { key, _ -> menu(key) })

/**
 * By default the callback data is saved under "statType". CancelEnteringDateChain uses the same
 * path to clear "waiting" by storing null under that name.
 */
abstract class StatStateChain(
    data: String,
    message: StatisticMessage,
    name: String = "statType",
    value: String? = data
) : CallbackChain(data, { _, updating ->
    states.saveState(updating.userId, name, value)
    listOf(message.message(updating.userId, false))
})

class ActiveUsersChain(message: StatisticMessage) : StatStateChain("activeUsers", message)

class NewComingUsersStat(message: StatisticMessage) : StatStateChain("newUsers", message)

class ActionsStat(message: StatisticMessage) : StatStateChain("actions", message)

class CancelEnteringDateChain(message: StatisticMessage) :
    StatStateChain("cancelEnteringDate", message, "waiting", null)

abstract class UsersCountChain(private val data: String, private val count: () -> Int) : Chain(OnCallbackGotten(data)) {
    // The count is read when the callback arrives and shown only in the callback answer. No
    // message is changed.
    override suspend fun executableChain(updating: Updating) = listOf(AnswerToCallback(mKey, "$data: ${count()}"))
}

class AllTimeUsersChain(statistics: Statistics) : UsersCountChain("allTimeUsers", statistics::allTimeUsers)

class RealTimeUsersChain(statistics: Statistics) : UsersCountChain("realTimeUsers", statistics::realTimeUsers)

abstract class MoveStatPeriod(data: String, direction: Long, period: StatisticsTimePeriod, message: StatisticMessage) :
    CallbackChain(data, { _, updating ->
        val days = period.period(updating.userId)
        /**
         * The shift equals the length of the range in days. With direction 1, a three-day range
         * from the 10th to the 12th moves to the 13th–15th. With direction -1 it moves to the
         * 7th–9th.
         */
        val shift = direction * (days.endInclusive.toEpochDay() - days.start.toEpochDay() + 1)
        period.save(updating.userId, days.start.plusDays(shift), days.endInclusive.plusDays(shift))
        listOf(message.message(updating.userId, false))
    })

class GoToNextStatPeriod(period: StatisticsTimePeriod, message: StatisticMessage) :
    MoveStatPeriod("goToNextStatPeriod", 1, period, message)

class GoToPreviousStatPeriod(period: StatisticsTimePeriod, message: StatisticMessage) :
    MoveStatPeriod("goToPreviousStatPeriod", -1, period, message)

abstract class PointDateChain(data: String) : CallbackChain(data, { key, updating ->
    states.saveState(updating.userId, "waiting", data)
    listOf(EditMessage(key, "Send a yyyy-MM-dd date", listOf("Cancel" to "cancelEnteringDate")))
})

class PointStartDateChain : PointDateChain("pointStartDate")

class PointEndDateChain : PointDateChain("pointEndDate")

abstract class PointDateChainFinal(waiting: String, private val isStart: Boolean, private val message: StatisticMessage) :
    Chain(OnTextGotten(waiting)) {
    override suspend fun executableChain(updating: Updating): List<Executable> {
        // Only ISO yyyy-MM-dd text parses. When parsing fails, the method returns before clearing
        // "waiting", so the user's next text is tried again.
        val date = runCatching { LocalDate.parse(updating.text) }.getOrNull()
            ?: return listOf(SendMessage(mKey, "Not a yyyy-MM-dd date"))
        // Builds its own period over the shared states instead of taking one from outside.
        val period = StatisticsTimePeriod.Base(states)
        val days = period.period(updating.userId)
        // Only the chosen end is replaced. The other end keeps its stored value, or today if none
        // is stored.
        period.save(updating.userId, if (isStart) date else days.start, if (isStart) days.endInclusive else date)
        states.saveState(updating.userId, "waiting", null)
        return listOf(message.message(updating.userId, true))
    }
}

class PointStartDateChainFinal(message: StatisticMessage) : PointDateChainFinal("pointStartDate", true, message)

class PointEndDateChainFinal(message: StatisticMessage) : PointDateChainFinal("pointEndDate", false, message)
