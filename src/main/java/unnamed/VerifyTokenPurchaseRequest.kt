@file:OptIn(ExperimentalSerializationApi::class)

package unnamed

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Request to verify a token purchase, with one variant per payment provider.
 */
sealed interface VerifyTokenPurchaseRequest {
    /**
     * This name is written as the type discriminator, so renaming the class leaves the encoded
     * form unchanged.
     */
    @Serializable
    @SerialName("io.facer.kmm.data.model.tokens.VerifyTokenPurchaseRequest.Stripe")
    data class Stripe(
        val transactionId: String,
        val intentId: String? = null,
        val productId: String? = null
    ) : VerifyTokenPurchaseRequest {

        @EncodeDefault
        val provider: String = "stripe"
    }
    /**
     * Represents the Apple Verify Token Purchase Request
     *
     * @property transactionId The transaction ID of the purchase
     * @property intentId The intent ID of the purchase
     * @property productId The product ID of the purchase
     * @property signedTransaction The signed transaction of the purchase
     * @property provider The provider of the purchase, always "apple"
     */
    @Serializable
    @SerialName("io.facer.kmm.data.model.tokens.VerifyTokenPurchaseRequest.Apple")
    data class Apple(
        val transactionId: String,
        val intentId: String? = null,
        val productId: String? = null,
        val signedTransaction: String? = null
    ) : VerifyTokenPurchaseRequest {

        @EncodeDefault
        val provider: String = "apple"

        /**
         * A call with exactly three positional arguments resolves here, leaving signedTransaction
         * null.
         */
        constructor(
            transactionId: String,
            intentId: String?,
            productId: String?
        ) : this(
            transactionId = transactionId,
            intentId = intentId,
            productId = productId,
            signedTransaction = null
        )
    }

    /**
     * Represents the Google Verify Token Purchase Request
     *
     * @property purchaseToken The purchase token
     * @property intentId The intent ID of the purchase
     * @property productId The product ID of the purchase
     * @property provider The provider of the purchase, always "google"
     */
    @Serializable
    @SerialName("io.facer.kmm.data.model.tokens.VerifyTokenPurchaseRequest.Google")
    data class Google(
        val purchaseToken: String,
        val intentId: String? = null,
        val productId: String? = null
    ) : VerifyTokenPurchaseRequest {

        /**
         * Because this is declared in the class body, it is left out of equals, hashCode, copy and
         * toString.
         */
        @EncodeDefault
        val provider: String = "google"
    }
}
