// Stand-in for the HTTP/JSON/image library: an image request for an ImageView; f() fit (no-op), d(placeholder), c(error), b(url) loads it.
package com.b.b.b;

public interface l {
    l f();

    l d(int placeholderRes);

    l c(int errorRes);

    void b(String url);
}
