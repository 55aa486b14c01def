/*
 * Abstract configuration exposing app info, capture mode and encoder platform; defaultBuilder
 * returns an implementation builder pre-filled with capture mode -1 and freshly built default
 * AppInfo and EncoderConfig.
 */
package unnamed;

public abstract class PerfSessionConfig {
    public static PerfSessionConfigImpl.Builder defaultBuilder() {
        PerfSessionConfigImpl.Builder builder = new PerfSessionConfigImpl.Builder();
        builder.captureMode = -1;
        builder.platform = EncoderConfig.builder().build();
        builder.appInfo = AppInfo.builder().build();
        return builder;
    }

    public abstract AppInfo getAppInfo();

    public abstract int getCaptureMode();

    public abstract EncoderConfig getPlatform();

    public abstract static class Builder {}
}
