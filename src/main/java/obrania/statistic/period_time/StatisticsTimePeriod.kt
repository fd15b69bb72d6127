/*
 * Stores a user's statistics range as two ISO date strings in the state store and reads them back
 * as a closed range.
 */
package obrania.statistic.period_time

import core.storage.StateStorage

import java.time.LocalDate

interface StatisticsTimePeriod {

    fun period(userId: Long): ClosedRange<LocalDate>

    fun save(userId: Long, start: LocalDate, end: LocalDate)

    class Base(private val stateStorage: StateStorage) : StatisticsTimePeriod {

        // A missing end reads as today, so a user with nothing saved gets a range of just today.
        private fun day(userId: Long, name: String) =
            stateStorage.state(userId, name)?.let(LocalDate::parse) ?: LocalDate.now()

        override fun period(userId: Long) = day(userId, "statStart")..day(userId, "statEnd")

        override fun save(userId: Long, start: LocalDate, end: LocalDate) {
            stateStorage.saveState(userId, "statStart", "$start")
            stateStorage.saveState(userId, "statEnd", "$end")
        }
    }
}
