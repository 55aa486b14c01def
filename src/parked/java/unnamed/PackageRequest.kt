/*
 * Wraps a package name as a parcelable request whose message is built once, on first read of
 * message. CREATOR rebuilds a request by parsing the parcel's byte array and taking only the
 * package name from it.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

class PackageRequest(val packageName: String) : ProtoParcelable<PackageRequestMessage>() {

    val proto: LazyValue<PackageRequestMessage> = createUnsynchronized {
        val builder = PackageRequestMessage.newBuilder()
        val packageName = packageName
        builder.s()
        PackageRequestMessage.setPackageName(builder.b_4 as PackageRequestMessage, packageName)
        builder.q() as PackageRequestMessage
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PackageRequest> {
            override fun createFromParcel(source: Parcel): PackageRequest? {
                // A null byte array from the parcel gives a null request, and nothing is parsed.
                return source.createByteArray()?.let { PackageRequest(PackageRequestMessage.parseFrom(it).packageName) }
            }

            override fun newArray(size: Int): Array<PackageRequest?> = arrayOfNulls(size)
        }
    }

    override val message: PackageRequestMessage
        get() = proto.value

}
