// Stand-in for the HTTP/JSON/image library: a request ready to be typed (a(TypeToken) fixes the Gson result type).
package com.b.b.b;

import com.google.gson.reflect.TypeToken;

public interface g {
    <T> k<T> a(TypeToken<T> type);
}
