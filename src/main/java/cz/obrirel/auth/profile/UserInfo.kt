/*
 * Holds a user's profile parsed from a JSON object, with fromJson mapping each snake_case or
 * camelCase key onto a property. The string overload parses the text into a JSONObject and
 * delegates to the object overload, which uses the SznUser only for the display-name fallback.
 * Only user_id, username and domain are required; the other fields fall back to empty strings, 0,
 * false or the defaults given at their lines.
 */
package cz.obrirel.auth.profile

import cz.obrirel.auth.SznUser
import org.json.JSONException
import org.json.JSONObject

data class UserInfo(
        val userId: Long,
        val username: String,
        val domain: String,
        val firstname: String,
        val lastname: String,
        val accountDisplayName: String,
        val gender: Gender,
        val year: Int,
        val avatarUrl: String,
        val address: String,
        val city: String,
        val zipCode: String,
        val proposedVerifyEmail: String,
        val proposedVerifyPhone: String,
        val verifiedEmail: String,
        val verifiedPhone: String,
        val isSocial: Boolean,
        val isPremium: Boolean,
        val advertUserId: String,
        val isEmailSupported: Boolean,
        val isBankIdVerified: Boolean,
        val email: String,
        val hasWarning: Boolean
) {

    /**
     * This is a body property, so it is left out of equals, hashCode, toString and the componentN
     * functions, but copy recomputes it from the new advertUserId.
     */
    val said: String = advertUserId

    companion object {

        @Throws(JSONException::class)
        fun fromJson(user: SznUser, data: JSONObject) : UserInfo{

            // getLong and getString throw JSONException when the key is missing, which aborts the
            // whole parse; the opt calls below return "", 0 or false instead.
            val userId = data.getLong("user_id")
            val username = data.getString("username")
            val domain = data.getString("domain")
            val firstname = data.optString("firstname")
            val lastname = data.optString("lastname")
            // If the key is absent, the fallback is the account name up to its first "@":
            // "abc@xyz" gives "abc", and a name with no "@" is used whole.
            val accountDisplayName = data.optString("accountDisplayName", user.accountName.split("@").first())
            val gender = Gender.resolveGender(data.optString("gender"))
            val year = data.optInt("year")
            val avatarUrl = data.optString("avatar_url")
            val address = data.optString("address")
            val city = data.optString("city")
            val zipCode = data.optString("zip_code")
            val proposedVerifyEmail = data.optString("proposed_verify_email")
            val proposedVerifyPhone = data.optString("proposed_verify_phone")
            val verifiedEmail = data.optString("verified_email")
            val verifiedPhone = data.optString("verified_phone")
            val isSocial = data.optBoolean("isSocial")
            val isPremium = data.optBoolean("premium")
            val advertUserId = data.optString("advert_user_id")
            val domainFlags = data.optJSONObject("domainFlags");
            // With no domainFlags object, email counts as supported, but an object that lacks a
            // boolean "mx" makes getBoolean throw JSONException.
            val isEmailSupported = domainFlags?.getBoolean("mx") ?: true
            val isBankIdVerified = data.optBoolean("bankid", false)
            val email = data.optNullableString("email", "")
            val hasWarning = data.optBoolean("show_warning", false)


            return UserInfo(
                    userId = userId,
                    username = username,
                    domain = domain,
                    firstname = firstname,
                    lastname = lastname,
                    accountDisplayName = accountDisplayName,
                    gender = gender,
                    year = year,
                    avatarUrl = avatarUrl,
                    address = address,
                    city = city,
                    zipCode = zipCode,
                    proposedVerifyEmail = proposedVerifyEmail,
                    proposedVerifyPhone = proposedVerifyPhone,
                    verifiedEmail = verifiedEmail,
                    verifiedPhone = verifiedPhone,
                    isSocial = isSocial,
                    advertUserId = advertUserId,
                    isPremium = isPremium,
                    isEmailSupported = isEmailSupported,
                    isBankIdVerified = isBankIdVerified,
                    email = email,
                    hasWarning = hasWarning
            )
        }

        /**
         * Malformed text makes the JSONObject constructor throw JSONException before any field is
         * read.
         */
        fun fromJson(user: SznUser, jsonData: String) : UserInfo = fromJson(user, JSONObject(jsonData))
    }
}
