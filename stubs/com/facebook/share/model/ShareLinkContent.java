// Stand-in for the Facebook SDK's ShareLinkContent: a link post, built by f.
package com.facebook.share.model;

import android.net.Uri;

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
}
