/*
 * Every CallbackChain answers its callback first and then adds the replies built from the bot key
 * and the update. The admin panel comes as a new message on /admin, but the "backToAdminPanel"
 * button edits the current message into it.
 */
package obrania.base.chains

import obrania.messages.AdminPanelMessage

import chain.Chain

import core.Updating

import executables.*

import handlers.*

abstract class CallbackChain(data: String, private val replies: (key: String, Updating) -> List<Executable>) :
    Chain(OnCallbackGotten(data)) {
    override suspend fun executableChain(updating: Updating) = listOf(AnswerToCallback(mKey)) + replies(mKey, updating)
}

class ViewAdminPanelChain : Chain(OnCommand("/admin")) {
    override suspend fun executableChain(updating: Updating) = listOf(AdminPanelMessage.Base(mKey, true).message())
}

class BackToAdminPanelChain :
    CallbackChain("backToAdminPanel", { key, _ -> listOf(AdminPanelMessage.Base(key, false).message()) })
