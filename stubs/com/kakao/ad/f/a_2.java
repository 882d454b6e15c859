// Stand-in for the Kakao Ad SDK's build info (obfuscated com.kakao.ad.f.a_2): c() is the shared
// instance, a() the library's version, the same 0.3.9 the crash report names as its version.
package com.kakao.ad.f;

public final class a_2 {
    private static final a_2 instance = new a_2("0.3.9");

    public final String version;

    private a_2(String version) {
        this.version = version;
    }

    public static a_2 c() {
        return instance;
    }

    public String a() {
        return version;
    }
}
