package network.body;

import converter.BodyConverter;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;

import retrofit2.Converter;
import retrofit2.Retrofit;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

/**
 * Both converters resolve the target type through the mapper's type factory first.
 */
public final class RetrofitAdapterFactory extends Converter.Factory{
    public final ObjectMapper mapper;
    public RetrofitAdapterFactory(ObjectMapper mapper){
        this.mapper = mapper;
    }

    @Override
    public final Converter requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        JavaType typeInfo = this.mapper.getTypeFactory().constructType(type);
        // The request side writes through the mapper's writer for the resolved type.
        return new JsonRequestBodyConverter<>(this.mapper.writerFor(typeInfo));
    }

    @Override
    public final Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] methodAnnotations, Retrofit retrofit) {
        JavaType typeInfo = this.mapper.getTypeFactory().constructType(type);
        // The response side reads through the mapper's reader for the resolved type.
        return new BodyConverter(this.mapper.readerFor(typeInfo));
    }
}
