package cz.obrirel.auth.profile

enum class Gender {
    Male, Female, Unknown;

    companion object {
        /**
         * The profile's "gender" value; anything else than "male" or "female" is Unknown.
         */
        fun resolveGender(value: String?): Gender = when (value?.lowercase()) {
            "male" -> Male
            "female" -> Female
            else -> Unknown
        }
    }
}
