/*
 * Checks how EnumAdapter writes constants: a SerializedName value as a string, or as a bare number
 * for an @IntEnum type, otherwise the constant name, and null as JSON null.
 */
package json;

import static org.junit.Assert.*;

import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonWriter;
import java.io.StringWriter;
import org.junit.Test;

public class EnumAdapterTest {
    public enum Color { @SerializedName("red") RED, BLUE }

    @IntEnum
    public enum Level { LOW, @SerializedName("7") HIGH }

    private static <T> String write(Class<T> type, T value) throws Exception {
        StringWriter out = new StringWriter();
        new EnumAdapter<>(type).write(new JsonWriter(out), value);
        return out.toString();
    }

    @Test
    public void writesEnumValueNumberNullOrName() throws Exception {
        assertEquals("\"red\"", write(Color.class, Color.RED));
        assertEquals("\"BLUE\"", write(Color.class, Color.BLUE));
        assertEquals("7", write(Level.class, Level.HIGH));
        // LOW has no SerializedName, so even in an @IntEnum type it is written as its quoted name.
        assertEquals("\"LOW\"", write(Level.class, Level.LOW));
        assertEquals("null", write(Color.class, null));
    }
}
