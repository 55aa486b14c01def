package com.ralvevan.facerrel.data.datasources.local

/**
 * A system error whose cause could not be identified.
 */
class UnidentifiedException: Exception() {

    /**
     * The message is fixed and no cause is attached, so every instance reports the same text.
     */
    override val message = "Unidentified system error occurred"

}
