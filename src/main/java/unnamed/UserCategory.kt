package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** What kind of account a user is; brands and partner designers get a caption on their profile. */
@Serializable
enum class UserCategory {
    @SerialName("user") USER,
    @SerialName("designer") DESIGNER,
    @SerialName("brand") BRAND,
    @SerialName("partner") PARTNER,
}
