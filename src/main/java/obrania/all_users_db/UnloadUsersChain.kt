/*
 * Turns the "unloadUsers" button into a confirmation that offers "submitUnloadUsers" or a return
 * to the admin panel.
 */
package obrania.all_users_db

import obrania.base.chains.CallbackChain

import executables.EditMessage

class UnloadUsersChain : CallbackChain("unloadUsers", { key, _ ->
    listOf(EditMessage(key, "Unload users?", listOf("Yes" to "submitUnloadUsers", "Back" to "backToAdminPanel")))
})
