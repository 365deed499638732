// Stand-in for the HTTP/JSON/image library: the request builder.
// b(url) GET, d(method, url), c(header, value), b(json) body, b() loads the URL as an image (f).
package com.b.b.b;

import com.google.gson.JsonObject;

public interface e extends g {
    e b(String url);

    e d(String method, String url);

    e c(String name, String value);

    g b(JsonObject body);

    f b();
}
