/*
 * Shared FunctionUrl instance for the parse/functions/getAiTokenPricing path.
 */
package unnamed

object GetAiTokenPricingFunction : FunctionUrl("parse/functions/getAiTokenPricing")
