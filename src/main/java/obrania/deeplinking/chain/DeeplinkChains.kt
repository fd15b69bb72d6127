/*
 * Deeplink paging and creation keep per-user state. "deeplinkPage" holds the page being shown.
 * Setting "waiting" to "createDeeplink" sends the user's next text to CreateDeeplinkFinalChain,
 * which appends that text to the shared list. BeginCreateDeeplinkChain sets this wait, and
 * finishing or cancelling clears it. The paging chains work out a target page and pass it to
 * toPage, which stores the page and renders it.
 */
package obrania.deeplinking.chain

import obrania.base.chains.CallbackChain
import obrania.deeplinking.DeeplinkPageMessage

import chain.Chain

import core.Updating
import core.storage.Storages

import executables.*

import handlers.OnTextGotten

private val states get() = Storages.Main.Provider().stStateStorage

/**
 * A user with no stored page is on page 0.
 */
private fun page(userId: Long) = states.state(userId, "deeplinkPage")?.toInt() ?: 0

/**
 * A null page gives an empty list. The callback answer is then the only reply, and the stored page
 * stays as it was.
 */
private fun toPage(userId: Long, page: Int?, message: DeeplinkPageMessage) = listOfNotNull(page?.let {
    states.saveState(userId, "deeplinkPage", "$it")
    message.message(it)
})

class GoToDeeplinkPagesChain(message: DeeplinkPageMessage) :
    CallbackChain("goToDeeplinkPages", { _, updating -> toPage(updating.userId, 0, message) })

/**
 * With six deeplinks, moving from page 0 to page 1 passes because 6 > 5. Moving from page 1 to
 * page 2 fails because 6 is not above 10.
 */
class GoToNextDeeplinkPage(deeplinks: List<String>, message: DeeplinkPageMessage) :
    CallbackChain("goToNextDeeplinkPage", { _, updating ->
        toPage(updating.userId, (page(updating.userId) + 1).takeIf { deeplinks.size > it * 5 }, message)
    })

class GoToPreviousDeeplinkPage(message: DeeplinkPageMessage) :
    CallbackChain("goToPreviousDeeplinkPage", { _, updating ->
        toPage(updating.userId, (page(updating.userId) - 1).takeIf { it >= 0 }, message)
    })

class DeeplinkPageButton : CallbackChain("deeplinkPage", { _, _ -> listOf() })

class BeginCreateDeeplinkChain : CallbackChain("beginCreateDeeplink", { key, updating ->
    states.saveState(updating.userId, "waiting", "createDeeplink")
    listOf(EditMessage(key, "Send a name", listOf("Cancel" to "cancelCreatingDeeplink")))
})

class CreateDeeplinkFinalChain(private val deeplinks: MutableList<String>) : Chain(OnTextGotten("createDeeplink")) {
    override suspend fun executableChain(updating: Updating) = run {
        deeplinks += updating.text
        states.saveState(updating.userId, "waiting", null)
        listOf(SendMessage(mKey, "Deeplink created", listOf("Deeplinks" to "goToDeeplinkPages")))
    }
}

class CancelCreatingDeeplink(message: DeeplinkPageMessage) : CallbackChain("cancelCreatingDeeplink", { _, updating ->
    states.saveState(updating.userId, "waiting", null)
    toPage(updating.userId, page(updating.userId), message)
})
