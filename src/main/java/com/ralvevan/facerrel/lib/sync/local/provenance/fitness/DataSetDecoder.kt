package com.ralvevan.facerrel.lib.sync.local.provenance.fitness

import com.google.android.gms.fitness.data.DataSet
import com.google.android.gms.fitness.data.Field

object DataSetDecoder {

    /**
     * Extracts and decodes step count data from the local Google Fit System
     *
     * @return  step count as `long`
     */
    @JvmStatic
    fun decode(data: DataSet?): Long {
        // Keeps the largest single point rather than a sum, so points of 120 and 80 give 120. A
        // null set, no points, or a missing steps value give 0.
        var stepCount : Long = 0

        // Derive a step count from the provided data-set if possible.
        data?.dataPoints?.let { dataPoints ->
            for (dataPoint in dataPoints) {

                // Save the max count we've seen in the input object.
                stepCount = Math.max(stepCount, (dataPoint.getValue(Field.FIELD_STEPS)?.asInt() ?: 0).toLong())
            }
        }

        // Return the number of steps from FIT.
        return stepCount
    }
}
