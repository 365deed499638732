// Stand-in for the Facebook SDK's GraphResponse; callers read only the JSON object.
package com.facebook;

public final class GraphResponse {
    GraphResponse() {
    }
}
