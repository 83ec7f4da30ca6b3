package com.zd.yuyi.repository.net.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

/**
 *
 * 自定义Gson解析转化工厂
 */

public class CustomGsonConverterFactory extends Converter.Factory {
  private final Gson gson;

  /**
   * 创建
   */
  public static CustomGsonConverterFactory create() {
    // Plain Gson with default settings.
    return create(new Gson());
  }

  /**
   * Create an instance using {@code gson} for conversion. Encoding to JSON and
   * decoding from JSON (when no charset is specified by a header) will use UTF-8.
   */
  @SuppressWarnings("ConstantConditions") // Guarding public API nullability.
  public static CustomGsonConverterFactory create(Gson gson) {
    // Fails at setup rather than on the first call.
    if (gson == null) throw new NullPointerException("gson == null");
    return new CustomGsonConverterFactory(gson);
  }

  private CustomGsonConverterFactory(Gson gson) {
    this.gson = gson;
  }

  @Override
  public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                        Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
    TypeAdapter adapter = gson.getAdapter(TypeToken.get((type)));
    return new CustomGsonRequestBodyConverter<>(gson, adapter);
  }

  /**
   * The adapter is built for the declared return type, but the converter treats the result as
   * Result. Every service method using this factory must return Result or a subclass, or
   * conversion throws ClassCastException.
   */
  @Override
  public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                          Annotation[] annotations, Retrofit retrofit) {
    TypeAdapter adapter = gson.getAdapter(TypeToken.get(type));
    return new CustomGsonResponseBodyConverter<>(gson, adapter);
  }
}
