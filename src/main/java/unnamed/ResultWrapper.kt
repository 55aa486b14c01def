/*
 * Serializable result holder whose value is either the success value or a Failure wrapping an
 * exception. Equality and hashing follow that value.
 */
package unnamed

import java.io.Serializable

class ResultWrapper<out T>(
    val value: Any?
) : Serializable {

	override fun equals(other: Any?): Boolean = other is ResultWrapper<*> && this.value == other.value

	override fun hashCode(): Int = value?.hashCode() ?: 0

	/**
	 * A Failure value prints as Failure(e). Anything else, null included, prints as
	 * Success(value).
	 */
	override fun toString(): String = when (value) {
		is ResultWrapper.Failure -> value.toString()
		else -> "Success($value)"
	}

	class Failure(
		val exception: Throwable
	) : Serializable {
		override fun equals(other: Any?): Boolean = other is ResultWrapper.Failure && this.exception == other.exception
		override fun hashCode(): Int = exception.hashCode()
		override fun toString(): String = "Failure($exception)"
	}
    companion object {

        @JvmStatic
        fun exceptionOrNull(value: Any?): Throwable? =
            (value as? Failure)?.exception
    }
}
