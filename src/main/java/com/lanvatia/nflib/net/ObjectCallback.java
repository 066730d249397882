/*
 * Adds typed results on top of JsonCallback: on code 0 the whole reply object is converted to T,
 * and the result goes to onResult. T is read by reflection from the subclass's generic superclass,
 * so it must be created as a parameterised subclass such as an anonymous new ObjectCallback<Foo>()
 * {}.
 */
package com.lanvatia.nflib.net;

import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 接口回调：应答解析成 T（取自匿名子类的类型参数）。Failures give a null T.
 */
public abstract class ObjectCallback<T> extends JsonCallback {

    public ObjectCallback() {
    }

    public ObjectCallback(boolean useCache) {
        super(useCache);
    }

    public abstract void onResult(int code, T data, String msg, int totalPage);

    @Override
    public final void onResponse(int code, JSONObject data, String msg, int totalPage) {
        T result = null;
        // Only success is converted; on any other code T stays null and the original code, message
        // and page count pass through.
        if (code == 0) {
            try {
                // dataType() runs inside the try, so a raw subclass whose superclass is not
                // parameterised (ClassCastException) is also reported as ERROR_PARSE.
                result = data.toJavaObject(dataType());
            } catch (Exception e) {
                onResult(ERROR_PARSE, null, "数据解析错误", 0);
                return;
            }
        }
        onResult(code, result, msg, totalPage);
    }

    private Type dataType() {
        // Takes the first type argument of the direct superclass; for an anonymous
        // ResponseCallback<Foo> subclass that is Foo.
        return ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
