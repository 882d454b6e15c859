// Stand-in for Moshi's JsonWriter: appends JSON values to out (a string is quoted, with '"', '\'
// and control characters escaped).
package k6;

public class JsonWriter {
    public final StringBuilder out = new StringBuilder();

    public JsonWriter nullValue() {
        out.append("null");
        return this;
    }

    public JsonWriter value(long value) {
        out.append(value);
        return this;
    }

    public JsonWriter value(String value) {
        if (value == null) {
            return nullValue();
        }
        out.append('"');
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c < 0x20) {
                out.append(String.format("\\u%04x", (int) c));
                continue;
            }
            if (c == '"' || c == '\\') {
                out.append('\\');
            }
            out.append(c);
        }
        out.append('"');
        return this;
    }
}
