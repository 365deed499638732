// Stand-in for the HTTP/JSON/image library: an image request for a URL; d(placeholder), c(error), b(view) loads it.
package com.b.b.b;

import android.widget.ImageView;

public interface f {
    f d(int placeholderRes);

    f c(int errorRes);

    void b(ImageView view);
}
