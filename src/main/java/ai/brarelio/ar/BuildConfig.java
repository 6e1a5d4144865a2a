package ai.brarelio.ar;

public final class BuildConfig {
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String BRARELIO_SDK_VERSION = "v5.2.0";
    public static final String FLAVOR = "base";
    public static final String LIBRARY_PACKAGE_NAME = "ai.brarelio.ar";
    public static final boolean isSkyBuild = false;
    public static final boolean videoProcessingEnabled = false;
}
