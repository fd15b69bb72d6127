// Stand-in for the bot framework's user storage.
package users

class User(private val id: Long) {
    fun map(mapper: (Long) -> Long) = mapper(id)
}

class AllUsersStorage {
    private val ids = linkedSetOf<Long>()

    fun add(userId: Long) = ids.add(userId)

    fun userPage(page: Int) = ids.drop(page * 100).take(100).map(::User)
}
