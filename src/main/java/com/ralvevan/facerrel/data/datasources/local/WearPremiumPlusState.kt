/*
 * Holds two premium-tier flags for the wearable as one immutable value.
 */
package com.ralvevan.facerrel.data.datasources.local

import androidx.annotation.Keep
import unnamed.AlternateName

/**
 * The alternate names cross over: isPremium carries "all-access" and isPlus carries "premium".
 */
@Keep
data class WearPremiumPlusState(
    @AlternateName ("all-access")
    val isPremium: Boolean,
    @AlternateName ("premium")
    val isPlus: Boolean
)
