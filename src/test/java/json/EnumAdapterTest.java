package json;

import static org.junit.Assert.*;

import e6.EnumValue;
import k6.JsonWriter;
import org.junit.Test;

public class EnumAdapterTest {
    public enum Color { @EnumValue("red") RED, BLUE }

    @IntEnum
    public enum Level { LOW, @EnumValue("7") HIGH }

    private static <T> String write(Class<T> type, T value) throws Exception {
        JsonWriter writer = new JsonWriter();
        new EnumAdapter<>(type).write(writer, value);
        return writer.out.toString();
    }

    @Test
    public void writesEnumValueNumberNullOrName() throws Exception {
        assertEquals("\"red\"", write(Color.class, Color.RED));
        assertEquals("\"BLUE\"", write(Color.class, Color.BLUE));
        assertEquals("7", write(Level.class, Level.HIGH));
        assertEquals("\"LOW\"", write(Level.class, Level.LOW));
        assertEquals("null", write(Color.class, null));
    }
}
