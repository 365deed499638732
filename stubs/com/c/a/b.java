// Stand-in for the animation library's animator listener (ProGuard name com.c.a.b).
package com.c.a;

// a = start, b = end, c = cancel: the fade-in's end (b) registers for push, the zoom-out's
// start (a) posts the hand-over 1100 ms into its 1300 ms run; both callers ignore c.
public interface b {
    void a(a_2 animator);
    void b(a_2 animator);
    void c(a_2 animator);
}
