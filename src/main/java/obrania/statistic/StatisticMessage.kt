/*
 * Renders a user's statistics view from two stored states, both read again on every call:
 * "statType" picks which count to show, and the saved period gives the date range. The text gives
 * the type, the range and the count, with buttons to shift the period, set either end of it, or go
 * back.
 */
package obrania.statistic

import obrania.messages.reply
import obrania.statistic.period_time.StatisticsTimePeriod

import core.storage.*

import executables.Executable

interface StatisticMessage {

    fun message(userId: Long, newMessage: Boolean): Executable

    class Base(private val key: String, private val stateStorage: StateStorage, private val statistics: Statistics) :
        StatisticMessage {

        override fun message(userId: Long, newMessage: Boolean): Executable {
            val type = stateStorage.state(userId, "statType")
            val days = StatisticsTimePeriod.Base(stateStorage).period(userId)
            // Any other stored type, or no type at all, falls back to counting actions.
            val count = when (type) {
                "activeUsers" -> statistics.activeUsers(days)
                "newUsers" -> statistics.newUsers(days)
                else -> statistics.actions(days)
            }
            return reply(
                key, newMessage, "$type from ${days.start} to ${days.endInclusive}: $count",
                listOf("<" to "goToPreviousStatPeriod", ">" to "goToNextStatPeriod", "Start" to "pointStartDate",
                    "End" to "pointEndDate", "Back" to "backToStatViewing")
            )
        }
    }
}
