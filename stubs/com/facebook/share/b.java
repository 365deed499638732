// Stand-in for the Facebook SDK's Sharer.Result (ProGuard name b): the id of the created post.
package com.facebook.share;

public final class b {
    private final String postId;

    public b(String postId) {
        this.postId = postId;
    }
}
