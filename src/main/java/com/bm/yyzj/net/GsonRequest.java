/*
 * Volley request that sends form params and turns the reply body into clazz with Gson, or into
 * clazz parameterized by elementClazz when one is given. The parsed object goes to the listener on
 * delivery; errors reach the error listener through Volley's base class.
 */
package com.bm.yyzj.net;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.text.DateFormat;
import java.util.Date;
import java.util.Map;

public class GsonRequest<T> extends Request<T> {
    /**
     * Dates travel as epoch milliseconds through the two registered adapters.
     */
    public  Gson gson = new GsonBuilder().registerTypeAdapter(Date.class, new DateDeserializer())
            .registerTypeAdapter(Date.class, new DateSerializer())
            .enableComplexMapKeySerialization()
            .setDateFormat(DateFormat.LONG).create();
    private Map<String, String> params = null;
    private final Class<T> clazz;
    private final Class<?> elementClazz;
    private final Response.Listener<T> listener;
    private final Response.ErrorListener errorListener;

    public GsonRequest(int method, String url, Map<String,String> params, Class<T> clazz, Class<?> elementClazz,
                           Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.params = params;
        this.clazz = clazz;
        this.elementClazz = elementClazz;
        this.listener = listener;
        this.errorListener = errorListener;
        setRetryPolicy();
    }

    static ParameterizedType parameterized(final Class<?> raw, final Type... args) {
        return new ParameterizedTypeImpl(raw, args);
    }

    private void setRetryPolicy() {
        // A 5000 ms timeout and one retry; with multiplier 1 Volley adds 5000 × 1 to the timeout,
        // so the retry waits 10000 ms.
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(5 * 1000, 1, 1f);
        setRetryPolicy(retryPolicy);
    }
    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        String json = "";
        try {
            // The charset comes from the Content-Type header; Volley's parser falls back to
            // ISO-8859-1 when none is given.
            json = new String(
                    response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        }

        // For example, BaseData and NewsData yield the type BaseData<NewsData>, so Gson can build
        // its generic fields as NewsData.
        Type returnType = elementClazz != null ? parameterized(clazz, elementClazz) : clazz;
        return Response.success(gson.<T>fromJson(json, returnType),
                HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(T response) {
        listener.onResponse(response);
    }

    @Override
    public void deliverError(VolleyError error) {
        super.deliverError(error);
    }

    @Override
    protected Map<String, String> getParams() {
        // Volley form-encodes these pairs into the POST body.
        return params;
    }
}
