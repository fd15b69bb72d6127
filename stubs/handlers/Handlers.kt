// Stand-in for the bot framework's handlers.
package handlers

import core.Updating
import core.storage.Storages

fun OnCommand(command: String) = { it: Updating -> !it.isCallback && it.text == command }

fun OnCallbackGotten(data: String) = { it: Updating -> it.isCallback && it.text.substringBefore(' ') == data }

fun OnTextGotten(waiting: String) = { it: Updating ->
    !it.isCallback && Storages.Main.Provider().stStateStorage.state(it.userId, "waiting") == waiting
}
