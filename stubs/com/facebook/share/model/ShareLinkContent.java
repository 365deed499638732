// Stand-in for the Facebook SDK's ShareLinkContent: a link post, built by its Builder.
package com.facebook.share.model;

import android.net.Uri;

/**
 * Keeps its fields without getters, whereas the SDK's class exposes them through getters such as
 * getContentUrl.
 */
public final class ShareLinkContent {
    final String title;
    final String description;
    final Uri contentUrl;
    final Uri imageUrl;

    ShareLinkContent(String title, String description, Uri contentUrl, Uri imageUrl) {
        this.title = title;
        this.description = description;
        this.contentUrl = contentUrl;
        this.imageUrl = imageUrl;
    }

    public static final class Builder {
        private String title;
        private String description;
        private Uri contentUrl;
        private Uri imageUrl;

        public Builder setContentTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContentDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setContentUrl(Uri contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }

        public Builder setImageUrl(Uri imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public ShareLinkContent build() {
            return new ShareLinkContent(title, description, contentUrl, imageUrl);
        }
    }
}
