/*
 * Exports every user id from AllUsersStorage into one text file. It reads pages from zero upward
 * and stops at the first empty page. basePath is joined to the file name with no separator, so it
 * must end with one.
 */
package obrania.all_users_db

import all_users_handling.storage.UserId

import java.io.File

import users.AllUsersStorage

interface UnloadAllUsers {

    fun allUsersFile(): File

    class Base(
        private val allUsers: AllUsersStorage,
        private val basePath: String
    ) : UnloadAllUsers {

        override fun allUsersFile(): File {
            val file = File(basePath + "all_users.txt")
            // Deleting and then recreating an existing file empties it, so ids from an earlier
            // export are not left in front of the new ones.
            if (!file.exists())
                file.createNewFile()
            else {
                file.delete()
                file.createNewFile()
            }

            // writes one user id per line, page by page, until an empty page is returned
            var page = 0
            val usersPage = allUsers.userPage(page).toMutableList()
            while (usersPage.isNotEmpty()) {
                for (i in 0 until usersPage.size)
                    file.appendText(usersPage[i].map(UserId()).toString() + '\n')
                page++
                usersPage.clear()
                usersPage.addAll(allUsers.userPage(page))
            }

            return file
        }
    }
}
