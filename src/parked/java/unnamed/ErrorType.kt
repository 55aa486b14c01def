/*
 * Declares error kinds as nested subclasses of ErrorType, and each one passes its id and internal
 * code straight to ErrorBase. Eight kinds expose a shared companion instance built with a fixed
 * string id and a null internal code. TimeoutError, UnclassifiedError and ValidationError have no
 * such instance, so callers must construct them.
 */
package unnamed

/**
 * ErrorType is abstract, so only the nested subclasses are created, and it adds no state beyond
 * what ErrorBase holds.
 */
abstract class ErrorType(id: String?, internalCode: Int?) : ErrorBase(id, internalCode) {

    class ConnectionErrorRetry(id: String?, internalCode: Int?): ErrorType(id, internalCode) {
        companion object{
            /**
             * This instance shares its id with ConnectionError.instance, so code that tells the
             * two apart must check the class rather than the id.
             */
            val instance= ErrorType.ConnectionErrorRetry("ai_creation_connection_error", null)
        }
    }

    class TimeoutError(id: String?, internalCode: Int?): ErrorType(id, internalCode){}

    class GenericErrorAlt(id: String?, internalCode: Int?): ErrorType(id, internalCode) {
        companion object{
            /**
             * This instance has the same id as GenericError.instance, so only the class
             * distinguishes them.
             */
            val instance= ErrorType.GenericErrorAlt("generic_error", null)
        }
    }

    class GenericError(id: String?, internalCode: Int?): ErrorType(id, internalCode) {
        companion object{
            val instance= ErrorType.GenericError("generic_error", null)
        }
    }

    class PromptError(id: String?, internalCode: Int?): ErrorType(id, internalCode) {
        companion object{
            val instance= ErrorType.PromptError("ai_creation_prompt_error", null)
        }
    }

    class UnclassifiedError(id: String?, internalCode: Int?): ErrorType(id, internalCode) {}

    class CreationFailedError(id: String?, internalCode: Int?): ErrorType(id, internalCode) {
        companion object{
            val instance= ErrorType.CreationFailedError("ai_creation_failed", null)
        }
    }

    class PreviewError(id: String?, internalCode: Int?): ErrorType(id, internalCode) {
        companion object{
            val instance= ErrorType.PreviewError("ai_creation_preview_error", null)
        }
    }

    class ConnectionError(id: String?, internalCode: Int?): ErrorType(id, internalCode) {
        companion object{
            val instance= ErrorType.ConnectionError("ai_creation_connection_error", null)
        }
    }

    class LoginError(id: String?, internalCode: Int?): ErrorType(id, internalCode) {
        companion object{
            val instance= ErrorType.LoginError("ai_creation_login_error", null)
        }
    }

    class ValidationError(id: String?, internalCode: Int?): ErrorType(id, internalCode) {}
}
