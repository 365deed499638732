// Stand-in for the HTTP/JSON/image library: a typed request; a(callback) sends it.
package com.b.b.b;

public interface k<T> {
    void a(com.b.a.b.g<T> callback);
}
