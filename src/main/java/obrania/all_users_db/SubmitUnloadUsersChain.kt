/*
 * Answers the submitUnloadUsers callback with three actions, in this order: it acknowledges the
 * callback, sends the users file as a document typed text/txt, and shows the admin panel again.
 */
package obrania.all_users_db

import obrania.messages.AdminPanelMessage

import chain.Chain

import core.Updating
import core.storage.Storages

import executables.AnswerToCallback
import executables.Executable
import executables.SendDocument

import handlers.OnCallbackGotten

import okhttp3.MediaType.Companion.toMediaTypeOrNull

class SubmitUnloadUsersChain(private val basePath: String) : Chain(
    OnCallbackGotten("submitUnloadUsers")
) {
    override suspend fun executableChain(updating: Updating): List<Executable> {
        // The file is rebuilt on every callback, so each document reflects storage at that moment.
        val unloadFile = UnloadAllUsers.Base(
            Storages.Main.Provider().stUsersStorage,
            basePath
        ).allUsersFile()
        return listOf(
            AnswerToCallback(mKey),
            SendDocument(
                mKey,
                unloadFile,
                "text/txt".toMediaTypeOrNull()
            ),
            AdminPanelMessage.Base(mKey, true).message()
        )
    }
}
