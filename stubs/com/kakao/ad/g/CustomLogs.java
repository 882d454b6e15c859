// Stand-in for the Kakao crash-report library's custom log: lines added to
// lines, joined one a line.
package com.kakao.ad.g;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class CustomLogs {
    public static final List<String> lines = new CopyOnWriteArrayList<>();

    public static String getLogs() {
        StringBuilder log = new StringBuilder();
        for (String line : lines) {
            log.append(line).append('\n');
        }
        return log.toString();
    }
}
