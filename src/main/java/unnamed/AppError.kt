/*
 * Models application failures as AppError values, each pairing an integer code with the Throwable
 * behind it, with one nested subclass per kind of failure. Three subclasses fix their code in the
 * constructor and take only a cause, and several accept any code with no check. The rest also
 * accept any code but expose a DEFAULT instance whose code equals the number in the class name and
 * whose cause is one of the imported exception types, built from that same number or from a
 * message. Callers can construct an instance with a specific cause or read a shared DEFAULT.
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
 * Both properties are read-only and set once through a subclass constructor, so an instance's code
 * and cause never change after creation.
 */
abstract class AppError(val code: Int, val cause: Throwable) {
    /**
     * The code is fixed at 9014 whatever the cause, so two instances differ only in their cause.
     */
    class WrappedError9014(cause: Throwable) : AppError(9014, cause)

    /**
     * Takes any Int as its code, including numbers the numbered subclasses use, so the code alone
     * does not tell which subclass produced a value.
     */
    class CodedError(code: Int, cause: Throwable) : AppError(code, cause)

    class CodedFailure(code: Int, cause: Throwable) : AppError(code, cause)

    /**
     * The code is fixed at 5013 and there is no DEFAULT, so a cause must be supplied on every
     * construction.
     */
    class WrappedError5013(cause: Throwable) : AppError(5013, cause)

    class CodedIssue(code: Int, cause: Throwable) : AppError(code, cause)

    /**
     * The constructor does not check that code equals 9011; only DEFAULT ties the two together, so
     * BillingError9011(1, e).code is 1.
     */
    class BillingError9011(code: Int, cause: Throwable) : AppError(code, cause) {
        companion object {
            @JvmField
            val DEFAULT = BillingError9011(9011, BillingSystemException(9011))
        }
    }

    class BillingError9008(code: Int, cause: Throwable) : AppError(code, cause) {
        companion object {
            @JvmField
            val DEFAULT = BillingError9008(9008, BillingSystemException(9008))
        }
    }

    class BillingError9007(code: Int, cause: Throwable) : AppError(code, cause) {
        companion object {
            @JvmField
            val DEFAULT = BillingError9007(9007, BillingSystemException(9007))
        }
    }

    class BillingError9012(code: Int, cause: Throwable) : AppError(code, cause) {
        companion object {
            @JvmField
            val DEFAULT = BillingError9012(9012, BillingSystemException(9012))
        }
    }

    class BillingError9013(code: Int, cause: Throwable) : AppError(code, cause) {
        companion object {
            @JvmField
            val DEFAULT = BillingError9013(9013, BillingSystemException(9013))
        }
    }

    /**
     * Each parsing DEFAULT wraps a DataParsingException built from the same number as its code.
     * For example, code 5002 is paired with DataParsingException(5002).
     */
    class ParsingError5002(code: Int, cause: Throwable) : AppError(code, cause) {
        companion object {
            @JvmField
            val DEFAULT = ParsingError5002(5002, DataParsingException(5002))
        }
    }

    /**
     * The file DEFAULTs wrap a FileFailureException and the database ones a DatabaseQueryFailure,
     * each seeded with the class's own number.
     */
    class FileError7000(code: Int, cause: Throwable) : AppError(code, cause) {
        companion object {
            @JvmField
            val DEFAULT = FileError7000(7000, FileFailureException(7000))
        }
    }

    class DatabaseError6002(code: Int, cause: Throwable) : AppError(code, cause) {
        companion object {
            @JvmField
            val DEFAULT = DatabaseError6002(6002, DatabaseQueryFailure(6002))
        }
    }

    class ParsingError5012(code: Int, cause: Throwable) : AppError(code, cause) {
        companion object {
            @JvmField
            val DEFAULT = ParsingError5012(5012, DataParsingException(5012))
        }
    }

    class ParsingError5008(code: Int, cause: Throwable) : AppError(code, cause) {
        companion object {
            @JvmField
            val DEFAULT = ParsingError5008(5008, DataParsingException(5008))
        }
    }

    class ParsingError5006(code: Int, cause: Throwable) : AppError(code, cause) {
        companion object {
            @JvmField
            val DEFAULT = ParsingError5006(5006, DataParsingException(5006))
        }
    }

    class ParsingError5009(code: Int, cause: Throwable) : AppError(code, cause) {
        companion object {
            @JvmField
            val DEFAULT = ParsingError5009(5009, DataParsingException(5009))
        }
    }

    /**
     * UnexpectedStateError9000 to 9006 follow the same pattern, using UnexpectedStateException.
     */
    class UnexpectedStateError9001(code: Int, cause: Throwable) : AppError(code, cause) {
        companion object {
            @JvmField
            val DEFAULT = UnexpectedStateError9001(9001, UnexpectedStateException(9001))
        }
    }

    /**
     * Unlike the numbered DEFAULTs, this cause is built from a message rather than a code. The
     * text repeats 5000, so changing the code here also means editing the message to keep them in
     * agreement.
     */
    class DataMappingError(code: Int, cause: Throwable) : AppError(code, cause) {
        companion object {
            @JvmField
            val DEFAULT = DataMappingError(
                5000,
                DataMappingException("A mapping failure has occurred with code: 5000, indicating that our data models are conflicting with our domain models.")
            )
        }
    }

    class UnexpectedStateError9000(code: Int, cause: Throwable) : AppError(code, cause) {
        companion object {
            @JvmField
            val DEFAULT = UnexpectedStateError9000(9000, UnexpectedStateException(9000))
        }
    }

    class ParsingError5007(code: Int, cause: Throwable) : AppError(code, cause) {
        companion object {
            @JvmField
            val DEFAULT = ParsingError5007(5007, DataParsingException(5007))
        }
    }

    class UnexpectedStateError9005(code: Int, cause: Throwable) : AppError(code, cause) {
        companion object {
            @JvmField
            val DEFAULT = UnexpectedStateError9005(9005, UnexpectedStateException(9005))
        }
    }

    class FileError7001(code: Int, cause: Throwable) : AppError(code, cause) {
        companion object {
            @JvmField
            val DEFAULT = FileError7001(7001, FileFailureException(7001))
        }
    }

    class ParsingError5010(code: Int, cause: Throwable) : AppError(code, cause) {
        companion object {
            @JvmField
            val DEFAULT = ParsingError5010(5010, DataParsingException(5010))
        }
    }

    class ParsingError5003(code: Int, cause: Throwable) : AppError(code, cause) {
        companion object {
            @JvmField
            val DEFAULT = ParsingError5003(5003, DataParsingException(5003))
        }
    }

    class ParsingError5001(code: Int, cause: Throwable) : AppError(code, cause) {
        companion object {
            @JvmField
            val DEFAULT = ParsingError5001(5001, DataParsingException(5001))
        }
    }

    class UnexpectedStateError9006(code: Int, cause: Throwable) : AppError(code, cause) {
        companion object {
            @JvmField
            val DEFAULT = UnexpectedStateError9006(9006, UnexpectedStateException(9006))
        }
    }

    /**
     * As with DataMappingError, the message spells out 4000, so the number appears twice and both
     * places must change together.
     */
    class LoggedOutUserError(code: Int, cause: Throwable) : AppError(code, cause) {
        companion object {
            @JvmField
            val DEFAULT = LoggedOutUserError(
                4000,
                UnexpectedLoggedOutUserException("An unexpected logged out user exception has occurred with code: 4000, indicating that the app is in an unexpected state, and a logged out user is trying to perform actions that are not available to logged out users.")
            )
        }
    }

    class UnexpectedStateError9003(code: Int, cause: Throwable) : AppError(code, cause) {
        companion object {
            @JvmField
            val DEFAULT = UnexpectedStateError9003(9003, UnexpectedStateException(9003))
        }
    }

    class BillingError9010(code: Int, cause: Throwable) : AppError(code, cause) {
        companion object {
            @JvmField
            val DEFAULT = BillingError9010(9010, BillingSystemException(9010))
        }
    }

    class ParsingError5004(code: Int, cause: Throwable) : AppError(code, cause) {
        companion object {
            @JvmField
            val DEFAULT = ParsingError5004(5004, DataParsingException(5004))
        }
    }

    class DatabaseError6000(code: Int, cause: Throwable) : AppError(code, cause) {
        companion object {
            @JvmField
            val DEFAULT = DatabaseError6000(6000, DatabaseQueryFailure(6000))
        }
    }

    class UnexpectedStateError9004(code: Int, cause: Throwable) : AppError(code, cause) {
        companion object {
            @JvmField
            val DEFAULT = UnexpectedStateError9004(9004, UnexpectedStateException(9004))
        }
    }

    class BillingError9009(code: Int, cause: Throwable) : AppError(code, cause) {
        companion object {
            @JvmField
            val DEFAULT = BillingError9009(9009, BillingSystemException(9009))
        }
    }

    class UnexpectedStateError9002(code: Int, cause: Throwable) : AppError(code, cause) {
        companion object {
            @JvmField
            val DEFAULT = UnexpectedStateError9002(9002, UnexpectedStateException(9002))
        }
    }

    class DatabaseError6001(code: Int, cause: Throwable) : AppError(code, cause) {
        companion object {
            @JvmField
            val DEFAULT = DatabaseError6001(6001, DatabaseQueryFailure(6001))
        }
    }

    /**
     * The code is fixed at 9017 and there is no DEFAULT, the same shape as WrappedError9014.
     */
    class WrappedError9017(cause: Throwable) : AppError(9017, cause)

    /**
     * Like the other Coded classes, this one has no DEFAULT and no check on the code, so the
     * caller supplies both values.
     */
    class CodedFault(code: Int, cause: Throwable) : AppError(code, cause)

    class CodedProblem(code: Int, cause: Throwable) : AppError(code, cause)
}
