// Stand-in for the Kakao crash-report library's report: values by key, in key
// order.
package com.kakao.ad.g;

import java.util.EnumMap;

public class CrashReportData extends EnumMap<ReportField, String> {
    public CrashReportData() {
        super(ReportField.class);
    }
}
