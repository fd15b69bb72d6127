// Stand-in for the bot framework's replies: printed, not sent.
package executables

import core.Updating

import java.io.File

import okhttp3.MediaType

interface Executable {
    fun perform(updating: Updating) = println("${updating.userId} <- $this")
}

data class SendMessage(val key: String, val text: String, val buttons: List<Pair<String, String>> = listOf()) :
    Executable

data class EditMessage(val key: String, val text: String, val buttons: List<Pair<String, String>>) : Executable

data class AnswerToCallback(val key: String, val text: String = "") : Executable

data class SendDocument(val key: String, val file: File, val type: MediaType?) : Executable
