// Stand-in for the Kakao crash-report library's reflection collector: the public
// static fields of a class as "NAME=value" lines.
package com.kakao.ad.g;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public final class ReflectionCollector {
    public static String collectConstants(Class<?> someClass) {
        StringBuilder result = new StringBuilder();
        for (Field field : someClass.getFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            result.append(field.getName()).append('=');
            try {
                result.append(field.get(null));
            } catch (IllegalAccessException e) {
                result.append("N/A");
            }
            result.append('\n');
        }
        return result.toString();
    }
}
