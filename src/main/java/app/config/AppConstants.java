/*
 * Fixed build settings: debug flag off, a library package name and the release build type.
 */
package app.config;

public final class AppConstants {

    public static final boolean DEBUG = false;

    public static final String LIBRARY_PACKAGE = "com.ch999.lib.tools";

    public static final String BUILD_TYPE = "release";
}
