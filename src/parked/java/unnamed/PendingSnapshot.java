/*
 * Immutable request holding a JPEG quality, a rotation in degrees and the completer to signal.
 * Equality is checked against any SnapshotCapture.PendingRequest through its getters.
 */
package unnamed;

public final class PendingSnapshot extends SnapshotCapture.PendingRequest {
    public final FutureAdapter.Completer<Void> completer;
    public final int jpegQuality;
    public final int rotationDegrees;

    /**
     * The argument order is quality first, then rotation.
     */
    public PendingSnapshot(int i, int i2, FutureAdapter.Completer<Void> completer) {
        this.jpegQuality = i;
        this.rotationDegrees = i2;
        this.completer = completer;
    }

    @Override // SnapshotCapture.PendingRequest
    public final FutureAdapter.Completer<Void> getCompleter() {
        return this.completer;
    }

    @Override // SnapshotCapture.PendingRequest
    public final int getJpegQuality() {
        return this.jpegQuality;
    }

    @Override // SnapshotCapture.PendingRequest
    public final int getRotationDegrees() {
        return this.rotationDegrees;
    }

    @Override // java.lang.Object
    public final String toString() {
        return "PendingSnapshot{jpegQuality=" + this.jpegQuality + ", rotationDegrees=" + this.rotationDegrees + ", completer=" + this.completer + "}";
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SnapshotCapture.PendingRequest)) {
            return false;
        }
        SnapshotCapture.PendingRequest other = (SnapshotCapture.PendingRequest) obj;
        // Compares all three values, so equal objects also produce equal hash codes. A null
        // completer makes this and hashCode throw NullPointerException.
        return this.jpegQuality == other.getJpegQuality() && this.rotationDegrees == other.getRotationDegrees() && this.completer.equals(other.getCompleter());
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Folds in each field in turn: XOR it into the running value, then multiply by 1000003,
        // letting int overflow wrap. Example first step: quality 100 gives 100 ^ 1000003 = 999975
        // before the first multiply.
        return ((((this.jpegQuality ^ 1000003) * 1000003) ^ this.rotationDegrees) * 1000003) ^ this.completer.hashCode();
    }
}
