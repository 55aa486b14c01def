/*
 * Value holder for a crash report's execution record: thread list, exception, app exit info,
 * signal and binary images, all set through the constructor. Getters return the stored references
 * as they are. equals, hashCode and toString all use the five fields in the same order.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.List;

public final class CrashExecution extends CrashReport.Session.Event.Application.Execution {
    public final CrashReport.AppExitInfo appExitInfo;
    public final List<BinaryImage> binaries;
    public final CrashExceptionInfo exception;
    public final List<ThreadInfo> threads;
    public final CrashSignalInfo signal;

    /**
     * threads, exception and appExitInfo may be null, but equals and hashCode call methods on
     * signal and binaries, so those two must be non-null.
     */
    public CrashExecution(List threads, CrashExceptionInfo exception, CrashReport.AppExitInfo appExitInfo, CrashSignalInfo signal, List binaries) {
        this.threads = threads;
        this.exception = exception;
        this.appExitInfo = appExitInfo;
        this.signal = signal;
        this.binaries = binaries;
    }

    @Override
    public final CrashReport.AppExitInfo getAppExitInfo() {
        return this.appExitInfo;
    }

    @Override
    @NonNull
    public final List<BinaryImage> getBinaries() {
        return this.binaries;
    }

    @Override
    public final ExceptionInfo getException() {
        return this.exception;
    }

    @Override
    @NonNull
    public final SignalInfo getSignal() {
        return this.signal;
    }

    @Override
    public final List<ThreadInfo> getThreads() {
        return this.threads;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Reads the other side only through its getters, so any Execution implementation with
        // matching values compares equal.
        if (!(obj instanceof CrashReport.Session.Event.Application.Execution)) {
            return false;
        }
        CrashReport.Session.Event.Application.Execution other = (CrashReport.Session.Event.Application.Execution) obj;
        List<ThreadInfo> ownThreads = this.threads;
        // Null-tolerant checks for threads, exception and appExitInfo, in which null equals only
        // null.
        if (ownThreads != null ? ownThreads.equals(other.getThreads()) : other.getThreads() == null) {
            CrashExceptionInfo ownException = this.exception;
            if (ownException != null ? ownException.equals(other.getException()) : other.getException() == null) {
                CrashReport.AppExitInfo ownAppExitInfo = this.appExitInfo;
                if (ownAppExitInfo != null ? ownAppExitInfo.equals(other.getAppExitInfo()) : other.getAppExitInfo() == null) {
                    if (this.signal.equals(other.getSignal()) && this.binaries.equals(other.getBinaries())) {
                        return true;
                    }
                    return false;
                }
                return false;
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        List<ThreadInfo> ownThreads = this.threads;
        int i = 0;
        // Each step XORs a field hash (0 for null) into the running value and multiplies by
        // 1000003, in equals order; null threads gives (0 ^ 1000003) * 1000003.
        int hashCode = ((ownThreads == null ? 0 : ownThreads.hashCode()) ^ 1000003) * 1000003;
        CrashExceptionInfo ownException = this.exception;
        int hashCode2 = (hashCode ^ (ownException == null ? 0 : ownException.hashCode())) * 1000003;
        CrashReport.AppExitInfo ownAppExitInfo = this.appExitInfo;
        if (ownAppExitInfo != null) {
            i = ownAppExitInfo.hashCode();
        }
        return ((((hashCode2 ^ i) * 1000003) ^ this.signal.hashCode()) * 1000003) ^ this.binaries.hashCode();
    }

    @Override
    public final String toString() {
        return "Execution{threads=" + this.threads + ", exception=" + this.exception + ", appExitInfo=" + this.appExitInfo + ", signal=" + this.signal + ", binaries=" + this.binaries + "}";
    }

    /**
     * Throws NullPointerException at once, so only the five-argument constructor yields an
     * instance.
     */
    public CrashExecution() {
        throw null;
    }
}
