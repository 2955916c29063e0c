/*
 * Captures the type Map<String, String> so Gson can parse error bodies into it.
 */
package com.bm.yyzj.net;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

final class MapTypeToken
        extends TypeToken<Map<String, String>> {
}
