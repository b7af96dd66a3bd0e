package cz.obrirel.emailclient.rating

/**
 * Rating request configuration that describes how ratign request behaves
 * in current variant.
 *
 * @param storeLink Link to application store.
 */
data class RatingRequestConfig(
        val storeLink: String
)
