/*
 * Builds the admin panel, with buttons for statistics, translations, deeplinks and unloading
 * users. reply decides whether the panel is sent as a new message or edits the current one.
 */
package obrania.messages

import executables.*

fun reply(key: String, newMessage: Boolean, text: String, buttons: List<Pair<String, String>>) =
    if (newMessage) SendMessage(key, text, buttons) else EditMessage(key, text, buttons)

interface AdminPanelMessage {

    fun message(): Executable

    class Base(private val key: String, private val newMessage: Boolean) : AdminPanelMessage {

        override fun message() = reply(
            key, newMessage, "Admin panel", listOf("Statistics" to "startViewingStatistic", "Translations" to
                "goToTranslationsMenu", "Deeplinks" to "goToDeeplinkPages", "Unload users" to "unloadUsers")
        )
    }
}
