/*
 * Wraps a GarminSyncProblem in an IllegalStateException whose message includes the problem.
 */
package com.ralvevan.facerrel.sync.garmin

import unnamed.GarminSyncProblem

class GarminSyncException(val problem: GarminSyncProblem): IllegalStateException("Garmin sync failed: $problem")
