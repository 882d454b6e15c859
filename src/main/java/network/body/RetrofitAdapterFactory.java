package network.body;

import converter.BodyConverter;

import json.ExecutorCallAdapter;
import json.Mapper;
import json.ResponseConverter;
import json.TypeInfo;

import retrofit.Converter;
import retrofit.Retrofit;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp.ResponseBody;

/**
 * Both converters resolve the target type through the mapper's registry first.
 */
public final class RetrofitAdapterFactory extends Converter.Factory{
    public final Mapper mapper;
    public RetrofitAdapterFactory(Mapper mapper){
        this.mapper = mapper;
    }

    @Override
    public final Converter a(Type type) {
        TypeInfo typeInfo = this.mapper.registry.resolve(type);
        // The request side wraps an ExecutorCallAdapter bound to the mapper's callback executor.
        return new JsonRequestBodyConverter<>(new ExecutorCallAdapter(this.mapper, this.mapper.callbackExecutor, typeInfo));
    }

    @Override
    public final Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeInfo typeInfo = this.mapper.registry.resolve(type);
        // The response side is built from the mapper's converter factories.
        return new BodyConverter(new ResponseConverter(this.mapper, this.mapper.converterFactories, typeInfo));
    }
}
