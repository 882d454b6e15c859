// Stand-in for the Kakao crash-report library's report (obfuscated c_2): values by key, in key
// order.
package com.kakao.ad.g;

import java.util.EnumMap;

public class c_2 extends EnumMap<m_2, String> {
    public c_2() {
        super(m_2.class);
    }
}
