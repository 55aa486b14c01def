/*
 * Defines a closed catalogue of failure codes. Each one is a singleton that pairs an integer code
 * with one RuntimeException, built when the object is first used and returned on every later
 * access. Codes fall in bands: 4000 for a logged-out user, 5000s for mapping and parsing, 6000s
 * for database queries, 7000s for files, and 9000s shared by unexpected-state and billing
 * failures. Because the class is sealed, a when over FailureCode can be exhaustive, so adding an
 * object forces every such when to handle it.
 */
package unnamed

import io.facer.kmm.utils.BillingSystemException
import io.facer.kmm.utils.DataMappingException
import io.facer.kmm.utils.DataParsingException
import io.facer.kmm.utils.DatabaseQueryFailure
import io.facer.kmm.utils.FileFailureException
import io.facer.kmm.utils.UnexpectedLoggedOutUserException
import io.facer.kmm.utils.UnexpectedStateException

/**
 * The code field and the number passed to the exception are separate values and nothing ties them
 * together, so each object must repeat the same number in both places and in its name, as
 * DataParsingError5001 does with 5001.
 */
sealed class FailureCode(
    open val exception: RuntimeException,
    open val code: Int,
) {

    /**
     * This is one of two objects, with LoggedOutUserError4000, whose exception takes a full
     * message instead of the bare code number.
     */
    object DataMappingError5000 :
        FailureCode(
            exception = DataMappingException("A mapping failure has occurred with code: 5000, indicating that our data models are conflicting with our domain models."),
            code = 5000,
        )

    /**
     * Parsing codes run 5001 to 5004 and then 5006 to 5009, so the code 5005 matches no object
     * here.
     */
    object DataParsingError5001 :
        FailureCode(
            exception = DataParsingException(5001),
            code = 5001,
        )

    object DataParsingError5002 :
        FailureCode(
            exception = DataParsingException(5002),
            code = 5002,
        )

    object DataParsingError5003 :
        FailureCode(
            exception = DataParsingException(5003),
            code = 5003,
        )

    object DataParsingError5004 :
        FailureCode(
            exception = DataParsingException(5004),
            code = 5004,
        )

    object DataParsingError5006 :
        FailureCode(
            exception = DataParsingException(5006),
            code = 5006,
        )

    object DataParsingError5007 :
        FailureCode(
            exception = DataParsingException(5007),
            code = 5007,
        )

    object DataParsingError5008 :
        FailureCode(
            exception = DataParsingException(5008),
            code = 5008,
        )

    object DataParsingError5009 :
        FailureCode(
            exception = DataParsingException(5009),
            code = 5009,
        )

    /**
     * Database query codes occupy 6000 to 6002, and file codes, below, occupy 7000 to 7001.
     */
    object DatabaseQueryError6000 :
        FailureCode(
            exception = DatabaseQueryFailure(6000),
            code = 6000,
        )

    object DatabaseQueryError6001 :
        FailureCode(
            exception = DatabaseQueryFailure(6001),
            code = 6001,
        )

    object DatabaseQueryError6002 :
        FailureCode(
            exception = DatabaseQueryFailure(6002),
            code = 6002,
        )

    object FileError7000 :
        FailureCode(
            exception = FileFailureException(7000),
            code = 7000,
        )

    object FileError7001 :
        FailureCode(
            exception = FileFailureException(7001),
            code = 7001,
        )

    /**
     * Its exception carries a prose message rather than the number, so code is the only numeric
     * value to read from it.
     */
    object LoggedOutUserError4000 :
        FailureCode(
            exception = UnexpectedLoggedOutUserException("An unexpected logged out user exception has occurred with code: 4000, indicating that the app is in an unexpected state, and a logged out user is trying to perform actions that are not available to logged out users."),
            code = 4000,
        )

    /**
     * Codes 9000 to 9006 are unexpected-state failures and 9007 to 9013 are billing failures. A
     * check such as code >= 9000 catches both, so test the object type to tell them apart.
     */
    object UnexpectedStateError9000 :
        FailureCode(
            exception = UnexpectedStateException(9000),
            code = 9000,
        )

    object UnexpectedStateError9001 :
        FailureCode(
            exception = UnexpectedStateException(9001),
            code = 9001,
        )

    object UnexpectedStateError9002 :
        FailureCode(
            exception = UnexpectedStateException(9002),
            code = 9002,
        )

    object UnexpectedStateError9003 :
        FailureCode(
            exception = UnexpectedStateException(9003),
            code = 9003,
        )

    object UnexpectedStateError9004 :
        FailureCode(
            exception = UnexpectedStateException(9004),
            code = 9004,
        )

    object UnexpectedStateError9005 :
        FailureCode(
            exception = UnexpectedStateException(9005),
            code = 9005,
        )

    object UnexpectedStateError9006 :
        FailureCode(
            exception = UnexpectedStateException(9006),
            code = 9006,
        )

    object BillingError9007 :
        FailureCode(
            exception = BillingSystemException(9007),
            code = 9007,
        )

    object BillingError9008 :
        FailureCode(
            exception = BillingSystemException(9008),
            code = 9008,
        )

    object BillingError9009 :
        FailureCode(
            exception = BillingSystemException(9009),
            code = 9009,
        )

    object BillingError9010 :
        FailureCode(
            exception = BillingSystemException(9010),
            code = 9010,
        )

    object BillingError9011 :
        FailureCode(
            exception = BillingSystemException(9011),
            code = 9011,
        )

    object BillingError9012 :
        FailureCode(
            exception = BillingSystemException(9012),
            code = 9012,
        )

    object BillingError9013 :
        FailureCode(
            exception = BillingSystemException(9013),
            code = 9013,
        )
}
