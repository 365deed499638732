// Stand-in for the Facebook SDK's ShareLinkContent.Builder (ProGuard name f).
package com.facebook.share.model;

import android.net.Uri;

public final class f {
    private String title;
    private String description;
    private Uri contentUrl;
    private Uri imageUrl;

    public f b(String title) {
        this.title = title;
        return this;
    }

    public f a(String description) {
        this.description = description;
        return this;
    }

    public f a(Uri contentUrl) {
        this.contentUrl = contentUrl;
        return this;
    }

    public f b(Uri imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public ShareLinkContent a() {
        return new ShareLinkContent(title, description, contentUrl, imageUrl);
    }
}
