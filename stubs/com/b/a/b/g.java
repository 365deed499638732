// Stand-in for the HTTP/JSON/image library's completion callback (ProGuard name g): exactly one of e, result is non-null.
package com.b.a.b;

public interface g<T> {
    void a(Exception e, T result);
}
