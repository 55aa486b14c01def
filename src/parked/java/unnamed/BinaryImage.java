/*
 * Immutable value holding a binary image's base address, size, name and optional uuid. Equality is
 * checked against any BinaryImageBase through its getters, and hashCode mixes the same four
 * fields, so two BinaryImage objects that are equal also share a hash code.
 */
package unnamed;

import androidx.annotation.NonNull;

import unnamed.ReportModel.Session.Event.Application.Execution.BinaryImageBase;

public final class BinaryImage extends BinaryImageBase {
    public final long baseAddress;
    public final long size;
    public final String name;
    public final String uuid;

    /**
     * name must not be null because equals and hashCode call methods on it; uuid may be null.
     */
    public BinaryImage(long baseAddress, long size, String name, String uuid) {
        this.baseAddress = baseAddress;
        this.size = size;
        this.name = name;
        this.uuid = uuid;
    }

    @Override // unnamed.ReportModel.Session.Event.Application.Execution.BinaryImageBase
    @NonNull
    public final long getBaseAddress() {
        return this.baseAddress;
    }

    @Override // unnamed.ReportModel.Session.Event.Application.Execution.BinaryImageBase
    @NonNull
    public final String getName() {
        return this.name;
    }

    @Override // unnamed.ReportModel.Session.Event.Application.Execution.BinaryImageBase
    public final long getSize() {
        return this.size;
    }

    @Override // unnamed.ReportModel.Session.Event.Application.Execution.BinaryImageBase
    public final String getUuid() {
        return this.uuid;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof BinaryImageBase)) {
            return false;
        }
        BinaryImageBase binaryImageBase = (BinaryImageBase) obj;
        if (this.baseAddress == binaryImageBase.getBaseAddress() && this.size == binaryImageBase.getSize() && this.name.equals(binaryImageBase.getName())) {
            String otherUuid = this.uuid;
            // A null uuid matches only a null uuid on the other image; otherwise the uuids are
            // compared with String.equals.
            if (otherUuid == null) {
                if (binaryImageBase.getUuid() == null) {
                    return true;
                }
            } else if (otherUuid.equals(binaryImageBase.getUuid())) {
                return true;
            }
        }
        return false;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Each long is folded to an int by XOR-ing its high and low halves, e.g. baseAddress
        // 0x100000002 gives 1 ^ 2 = 3.
        long address = this.baseAddress;
        long imageSize = this.size;
        // The folded address, the folded size and the name hash are combined in that order. Only
        // the first step is XOR-ed with 1000003, each step is multiplied by 1000003, and the
        // products wrap silently on int overflow.
        int hashCode = (this.name.hashCode() ^ (((((((int) (address ^ (address >>> 32))) ^ 1000003) * 1000003) ^ ((int) ((imageSize >>> 32) ^ imageSize))) * 1000003))) * 1000003;
        String imageUuid = this.uuid;
        // A null uuid contributes 0.
        return hashCode ^ (imageUuid == null ? 0 : imageUuid.hashCode());
    }

    @Override // java.lang.Object
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("BinaryImage{baseAddress=");
        builder.append(this.baseAddress);
        builder.append(", size=");
        builder.append(this.size);
        builder.append(", name=");
        builder.append(this.name);
        builder.append(", uuid=");
        return StringFormatter.build(builder, this.uuid, "}");
    }
}
