/*
 * Base HTTP listener that reads every response body as a JSON envelope with code, message and
 * data. It decodes data with Gson into the type argument given by the concrete subclass and hands
 * the three values to onResult. The target type is found once, by reflection, in the constructor.
 * Parsing failures go to onFailure instead of onResult.
 */
package com.netease.idate.net.request;

import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.netease.idate.http.HttpListener;
import com.netease.idate.http.HttpResponse;
import com.netease.idate.http.ResponseBuilder;
import com.netease.service.protocol.meta.BaseData;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 默认只处理json格式的响应
 *
 */
public abstract class JsonResponseCallback<T> extends HttpListener {
    protected static final Gson gson = new Gson();
    private Type dataType;

    /**
     * Walks up the generic superclass chain, at most six steps, to the first parameterized
     * supertype and takes its first type argument. Example: an anonymous UserInfoCallback subclass
     * has the plain class UserInfoCallback as superclass, so the loop moves up to
     * LifecycleCallback<UserInfoDetail> and picks UserInfoDetail.
     */
    public JsonResponseCallback() {
        Type subClass = getClass().getGenericSuperclass();
        int level = 0;
        int maxLevel = 5;
        do {
            if (subClass instanceof ParameterizedType) {
                Type[] arguments = ((ParameterizedType) subClass).getActualTypeArguments();
                if (arguments != null && arguments.length > 0) {
                    dataType = arguments[0];
                }
                if (dataType != null) {
                    break;
                }
            } else if (subClass instanceof Class) {
                Type current = ((Class<?>) subClass).getGenericSuperclass();
                subClass = current;
            } else {
                break;
            }
            level++;
        } while (level <= maxLevel);
        // If no argument was found, e.g. the chain reached Object, whose superclass is null, data
        // is decoded as Object.
        if (dataType == null) {
            dataType = Object.class;
        }
    }

    @Override
    public void onResponse(HttpResponse response) {
        super.onResponse(response);
        try {
            BaseData base = parseBaseData(response.getData());
            onBaseData(base);
            // Any exception thrown while parsing or inside onResult, including subclass code,
            // becomes a failure with code -2 that carries the exception.
            // The data tree is decoded into the type resolved in the constructor; a missing data
            // field yields null.
            T data = base.getData() == null ? null : (T) gson.fromJson((JsonElement) base.getData(), dataType);
            onResult(base.getCode(), base.getMessage(), data, response);
        } catch (Exception e) {
            e.printStackTrace();
            onFailure(new ResponseBuilder()
                    .setCode(-2)
                    .setRequest(response.getRequest())
                    .setException(e).build());
        }
    }

    /**
     * The body must be a top-level JSON object with an integer code. A missing code or a
     * non-object body throws, and onResponse turns that into a -2 failure. message may be absent
     * and then becomes null. data is kept as the raw JSON tree for typed decoding later.
     */
    @NonNull
    protected BaseData parseBaseData(byte[] bytes) throws UnsupportedEncodingException {
        BaseData base = new BaseData();
        String str = new String(bytes, "UTF-8");
        JsonObject jsonObject = gson.fromJson(str, JsonElement.class).getAsJsonObject();
        int code = jsonObject.get("code").getAsInt();
        JsonElement messageElement = jsonObject.get("message");
        String message = messageElement == null ? null : messageElement.getAsString();
        base.setData(jsonObject.get("data"));
        base.setCode(code);
        base.setMessage(message);
        return base;
    }

    /**
     * Hook that sees the raw envelope before data is decoded. It runs inside onResponse's try, so
     * an exception here also becomes a -2 failure.
     */
    protected void onBaseData(BaseData base) {

    }
    protected abstract void onResult(int code, String message, T data, HttpResponse response);
}
