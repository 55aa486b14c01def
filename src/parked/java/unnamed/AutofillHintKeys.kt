/*
 * Builds AutofillHint values for a fixed list of hint keys when the companion is initialized. Only
 * the email, password and phone number hints are kept, as fields.
 */
package unnamed

interface AutofillHintKeys {

    companion object AutofillHintConstants {
        val emailHint: AutofillHint
        val passwordHint: AutofillHint
        val phoneNumberHint: AutofillHint

        /**
         * The three vals have no initializers, so each must be assigned exactly once in this
         * block. Each one is set from the hint built for its matching key.
         */
        init {
            AutofillHint("username")
            passwordHint = AutofillHint("password")
            emailHint = AutofillHint("emailAddress")
            AutofillHint("newUsername")
            AutofillHint("newPassword")
            AutofillHint("postalAddress")
            AutofillHint("postalCode")
            AutofillHint("creditCardNumber")
            AutofillHint("creditCardSecurityCode")
            AutofillHint("creditCardExpirationDate")
            AutofillHint("creditCardExpirationMonth")
            AutofillHint("creditCardExpirationYear")
            AutofillHint("creditCardExpirationDay")
            AutofillHint("addressCountry")
            AutofillHint("addressRegion")
            AutofillHint("addressLocality")
            AutofillHint("streetAddress")
            AutofillHint("extendedAddress")
            AutofillHint("extendedPostalCode")
            AutofillHint("personName")
            AutofillHint("personGivenName")
            AutofillHint("personFamilyName")
            AutofillHint("personMiddleName")
            AutofillHint("personMiddleInitial")
            AutofillHint("personNamePrefix")
            AutofillHint("personNameSuffix")
            phoneNumberHint = AutofillHint("phoneNumber")
            AutofillHint("phoneNumberDevice")
            AutofillHint("phoneCountryCode")
            AutofillHint("phoneNational")
            AutofillHint("gender")
            AutofillHint("birthDateFull")
            AutofillHint("birthDateDay")
            AutofillHint("birthDateMonth")
            AutofillHint("birthDateYear")
            AutofillHint("smsOTPCode")
        }
    }
}
