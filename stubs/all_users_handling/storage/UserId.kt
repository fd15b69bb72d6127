// Stand-in for the bot framework's user id mapper.
package all_users_handling.storage

fun UserId() = { id: Long -> id }
