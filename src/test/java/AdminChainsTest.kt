/*
 * Runs admin scenarios through handle. Each input line is a user id and a text, where a leading
 * '#' marks a callback, and each reply list is checked as a string. The init sets the bot key and
 * makes user 1 the only admin. Storage is shared across tests, so each test either compares
 * against what it already finds or uses its own user ids.
 */
import executables.SendDocument

import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test

import java.time.LocalDate

class AdminChainsTest {
    init {
        System.setProperty("botKey", "bot")
        System.setProperty("admins", "1")
    }

    private fun t(line: String) = handle("target/", line).toString()

    /**
     * Takes the number between the first ": " and the next comma. In the statistics text, that
     * number is the count.
     */
    private fun count(line: String) = t(line).substringAfter(": ").substringBefore(",").toInt()

    @Test
    fun panel() {
        assertTrue("Admin panel" in t("1 /admin"))
        // A user who is not an admin gets an empty list, printed as [].
        assertEquals("[]", t("2 /admin"))
    }

    @Test
    fun export() {
        for (id in 3..4) t("$id hi")
        val file = (handle("target/", "1 #submitUnloadUsers")[1] as SendDocument).file
        assertTrue(file.readLines().containsAll(listOf("3", "4")))
    }

    @Test
    fun statistics() {
        val before = count("1 #activeUsers")
        for (id in 5..6) t("$id hi")
        assertEquals(before + 2, count("1 #activeUsers"))
        assertTrue("${LocalDate.now().minusDays(1)}: 0," in t("1 #goToPreviousStatPeriod"))
        t("1 #pointStartDate")
        assertTrue("Not a" in t("1 12/01"))
        assertTrue("from 2020-01-01 " in t("1 2020-01-01"))
    }

    @Test
    fun deeplinks() {
        for (n in 0..5) listOf("#beginCreateDeeplink", "promo$n").forEach { t("1 $it") }
        assertTrue(Regex("(?s)t.me/bot\\?start=promo0.*promo4, ") in t("1 #goToDeeplinkPages"))
        assertTrue(Regex(":\\s+\\S+promo5, ") in t("1 #goToNextDeeplinkPage"))
        // Page 2 lies beyond six deeplinks, so only the callback answer comes back.
        assertEquals("[AnswerToCallback(key=bot, text=)]", t("1 #goToNextDeeplinkPage"))
    }

    @Test
    fun translations() {
        assertTrue(Regex("Pack en.*Pack ru") in t("1 #goToLanguagePacks"))
        assertTrue("=bye = Bye\nhi = Hello," in t("1 #goToLanguagePack en"))
    }
}
