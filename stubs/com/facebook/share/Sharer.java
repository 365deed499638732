// Stand-in for the Facebook SDK's Sharer: its Result holds the id of the created post.
package com.facebook.share;

public interface Sharer {
    final class Result {
        /**
         * This stub has no getPostId, unlike the Facebook SDK.
         */
        private final String postId;

        public Result(String postId) {
            this.postId = postId;
        }
    }
}
