/*
 * Accepts an update only when its user id, written as text, is in the admins list.
 */
package obrania.base

import core.Updating

class IsUserAdmin(private val admins: List<String>) : (Updating) -> Boolean {
    override fun invoke(updating: Updating) = "${updating.userId}" in admins
}
