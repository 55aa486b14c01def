/*
 * Wraps an ExerciseInfoProto as a Parcelable and turns its status and type numbers into enums at
 * construction. The parcel carries the proto as bytes, which createFromParcel decodes back.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

class TrackedExercise(proto: ExerciseInfoProto) : ProtoBackedParcelable() {
    val exerciseTrackedStatus: TrackedStatus
    val exerciseType: ExerciseKind
    override val proto: ProtoMessage by lazy(ProtoFactoryLambda(this, 0))

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TrackedExercise> {
            override fun createFromParcel(parcel: Parcel): TrackedExercise? {
                val byteArray = parcel.createByteArray()
                // A null byte array gives a null instance, not an exception.
                return byteArray?.let{ TrackedExercise(ExerciseInfoProto.fromBytes(it)) }
            }

            override fun newArray(size: Int): Array<TrackedExercise?> = arrayOfNulls(size)

        }
    }


    init {
        // An unknown status number throws here, so construction and unparcelling fail.
        exerciseTrackedStatus = TrackedStatus.values().firstOrNull { it.id == proto.exerciseTrackedStatus.number } ?: throw IllegalStateException("Invalid status ${proto.exerciseTrackedStatus}")
        // Unlike status, an unmapped type number falls back to UNKNOWN.
        exerciseType = ExerciseKind.IDS[proto.exerciseType.number] ?: ExerciseKind.UNKNOWN
    }
}
