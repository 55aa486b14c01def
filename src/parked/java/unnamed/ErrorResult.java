/*
 * Failure result holding a non-null Throwable. Equality and hashing come from the error alone:
 * equals accepts any Result3.Failure with an equal error(), not only an ErrorResult, and the hash
 * is error.hashCode() XOR 1000003.
 */
package unnamed;

public final class ErrorResult extends Result3.Failure {
    public final Throwable error;

    public ErrorResult(Throwable th) {
        // Rejecting null here means error() can never return null.
        if (th == null) {
            throw new NullPointerException("Null error");
        }
        this.error = th;
    }

    @Override // unnamed.Result3.Failure
    public final Throwable error() {
        return this.error;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof Result3.Failure) {
            return this.error.equals(((Result3.Failure) obj).error());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.error.hashCode() ^ 1000003;
    }

    @Override
    public final String toString() {
        return "ErrorWrapper{error=" + this.error + "}";
    }
}
