/*
 * Browses translations whose keys start with a language prefix followed by a dot. The packs view
 * lists each distinct prefix, sorted. Each pack's button carries its language after a space in the
 * callback data.
 */
package obrania.translations.chains

import obrania.base.chains.CallbackChain

import core.storage.Storages

import executables.EditMessage

private val translations get() = Storages.Main.Provider().stTranslations

class GoToTranslationsMenu : CallbackChain("goToTranslationsMenu", { key, _ ->
    listOf(EditMessage(key, "Translations", listOf("Language packs" to "goToLanguagePacks", "Back" to "backToAdminPanel")))
})

class GoToLanguagePacks : CallbackChain("goToLanguagePacks", { key, _ ->
    val languages = translations.keys.map { "$it".substringBefore('.') }.toSortedSet()
    val buttons = languages.map { it to "goToLanguagePack $it" } + ("Back" to "goToTranslationsMenu")
    listOf(EditMessage(key, "Language packs", buttons))
})

class GoToLanguagePack : CallbackChain("goToLanguagePack", { key, updating ->
    val language = updating.text.substringAfter(' ') + "."
    val texts = translations.filter { "${it.key}".startsWith(language) }
        .map { "${it.key}".removePrefix(language) + " = " + it.value }
    listOf(EditMessage(key, texts.sorted().joinToString("\n"), listOf("Back" to "goToLanguagePacks")))
})
