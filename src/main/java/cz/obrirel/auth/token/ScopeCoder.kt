package cz.obrirel.auth.token

/**
 * Scopes travel as one comma-separated string, e.g. "r:email,r:ucet".
 */
object ScopeCoder {

    fun decode(scopes: String?): List<String> =
        scopes?.split(',', ' ')?.map { it.trim() }?.filter { it.isNotEmpty() }?.distinct() ?: emptyList()

    fun encode(scopes: Collection<String>): String = scopes.joinToString(",")

    /**
     * The scopes of both, each once, in the order they first appear.
     */
    fun mergeScopes(scopes: String, otherScopes: String): String =
        encode((decode(scopes) + decode(otherScopes)).distinct())
}
