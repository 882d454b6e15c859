/*
 * A Retrofit converter that turns a response body into whatever type the Jackson reader is set up
 * for.
 */
package converter;

import com.fasterxml.jackson.databind.ObjectReader;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Converter;

/** Reads a response body as JSON through the given reader; the body is closed afterwards. */
public final class BodyConverter implements Converter<ResponseBody, Object> {
    public final ObjectReader reader;

    public BodyConverter(ObjectReader reader) {
        this.reader = reader;
    }

    @Override
    public Object convert(ResponseBody body) throws IOException {
        try {
            // charStream decodes with the body's declared charset, and the reader's configured
            // type decides what is returned.
            return this.reader.readValue(body.charStream());
        } finally {
            // Closing in finally releases the body even when parsing throws.
            body.close();
        }
    }
}
