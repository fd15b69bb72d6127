/*
 * Edits the message into one page of deeplinks, five per page, each shown as a t.me start link on
 * the key, with navigation, create and back buttons.
 */
package obrania.deeplinking

import executables.*

interface DeeplinkPageMessage {

    fun message(page: Int): Executable

    class Base(private val key: String, private val deeplinks: List<String>) : DeeplinkPageMessage {

        override fun message(page: Int) = EditMessage(
            key,
            "Deeplinks:" + deeplinks.drop(page * 5).take(5).joinToString("") { "\nt.me/$key?start=$it" },
            listOf("<" to "goToPreviousDeeplinkPage", "${page + 1}" to "deeplinkPage", ">" to "goToNextDeeplinkPage",
                "Create" to "beginCreateDeeplink", "Back" to "backToAdminPanel")
        )
    }
}
