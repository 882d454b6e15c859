// Stand-in for the Kakao Ad SDK's build info: getInstance() is the shared
// instance, getVersion() the library's version, the same 0.3.9 the crash report names as its version.
package com.kakao.ad.f;

public final class BuildInfo {
    private static final BuildInfo instance = new BuildInfo("0.3.9");

    public final String version;

    private BuildInfo(String version) {
        this.version = version;
    }

    public static BuildInfo getInstance() {
        return instance;
    }

    public String getVersion() {
        return version;
    }
}
