/*
 * Turns a response body into a Result subtype by reading the same text twice. First only the
 * status fields are parsed as ResultStatus, and a non-successful status returns a bare Result with
 * that status and the raw text. Otherwise the full text is parsed with the target type's adapter
 * and the raw text is attached.
 */
package com.zd.yuyi.repository.net.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import com.zd.yuyi.repository.net.Result;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import retrofit2.Converter;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;

/**
 *
 * 自定义Gson解析转化
 */

public class CustomGsonResponseBodyConverter<T extends Result> implements Converter<ResponseBody, T> {
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final Gson gson;
    private final TypeAdapter<T> adapter;

    CustomGsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // The whole body is read into memory once, so the text can be parsed twice below.
        String response = value.string();

        ResultStatus resultStatus = gson.fromJson(response, ResultStatus.class);

        //判断是否成功，非成功则直接返回只带状态的结果
        if (!resultStatus.isSuccessful()) {
            value.close();
            // The payload is not parsed on this path, so getData on this result returns null.
            return (T) new Result<>(resultStatus, response);
        }

        MediaType mediaType = value.contentType();
        // The text is encoded back to bytes in the Content-Type charset, or UTF-8 if there is
        // none, and the reader below uses the same charset.
        Charset charset = mediaType != null ? mediaType.charset(UTF_8) : UTF_8;
        InputStream is = new ByteArrayInputStream(response.getBytes(charset));
        Reader in = new InputStreamReader(is, charset);
        JsonReader jsonReader = gson.newJsonReader(in);
        T result;
        try {
            result = adapter.read(jsonReader);
            result.setRaw(response);
        } finally {
            value.close();
        }
        return result;
    }
}
