package unnamed

import com.android.billingclient.api.BillingResult

/** The store's answer to consuming a purchase. */
class ConsumeResponse(val billingResult: BillingResult)
