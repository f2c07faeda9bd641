/*
 * Stand-in for trinea android-common (cn.trinea.android.common), which no registry serves
 * (4.2.15 does not resolve): why an image could not be got.
 */
package cn.trinea.android.common.entity;

public class FailedReason {

    public enum FailedType {
        ERROR_IO, ERROR_OUT_OF_MEMORY, ERROR_UNKNOWN
    }

    private final FailedType failedType;
    private final Throwable cause;

    public FailedReason(FailedType failedType, Throwable cause) {
        this.failedType = failedType;
        this.cause = cause;
    }

    public FailedType getFailedType() {
        return failedType;
    }

    public Throwable getCause() {
        return cause;
    }

    @Override
    public String toString() {
        return failedType + (cause == null ? "" : ": " + cause);
    }
}
