// Stand-in for Moshi's JsonAdapter: writes values of one type to a JsonWriter.
package d6;

import java.io.IOException;
import k6.JsonWriter;

public abstract class JsonAdapter<T> {
    public abstract void write(JsonWriter writer, T value) throws IOException;
}
