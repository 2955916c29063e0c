/*
 * Minimal ParameterizedType built from a raw class and its type arguments, with no owner type, so
 * GsonRequest can hand Gson a generic type such as BaseData<NewsData> built at runtime.
 */
package com.bm.yyzj.net;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

final class ParameterizedTypeImpl implements ParameterizedType {
    final Class raw;
    final Type[] args;

    ParameterizedTypeImpl(final Class raw, final Type[] args) {
        this.raw = raw;
        this.args = args;
    }

    @Override
    public Type[] getActualTypeArguments() {
        return args;
    }

    @Override
    public Type getRawType() {
        return raw;
    }

    @Override
    public Type getOwnerType() {
        return null;
    }
}
