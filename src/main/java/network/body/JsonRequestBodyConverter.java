/*
 * Retrofit converter that serialises each request object to bytes with a Jackson ObjectWriter and
 * sends them with the JSON UTF-8 media type; the writer's configuration decides field names and
 * formatting.
 */
package network.body;

import com.fasterxml.jackson.databind.ObjectWriter;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Converter;

/** Writes a request body as JSON through the given writer. */
public final class JsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
    public final ObjectWriter writer;

    public JsonRequestBodyConverter(ObjectWriter writer) {
        this.writer = writer;
    }

    @Override
    public RequestBody convert(T value) throws IOException {
        return RequestBody.create(this.writer.writeValueAsBytes(value), MediaType.get("application/json; charset=UTF-8"));
    }
}
