// Stand-in for the Facebook SDK's GraphRequest.GraphJSONObjectCallback (ProGuard name ag).
package com.facebook;

import org.json.JSONObject;

public interface ag {
    void a(JSONObject object, ap response);
}
