// Stand-in for the HTTP/JSON/image library (ProGuard name u): requests run with HttpURLConnection on a
// background executor, Gson reads the reply into the TypeToken's type, callbacks run on the main thread.
// a(Context) starts a request, a(ImageView) loads an image into a view, b(Context).d(Context) cancels.
package com.b.b;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.b.b.b.e;
import com.b.b.b.f;
import com.b.b.b.k;
import com.b.b.b.l;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class u {
    private static final u INSTANCE = new u();
    private static final ExecutorService POOL = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "com.b.b.u");
        t.setDaemon(true);
        return t;
    });
    // Requests whose callback has not run yet, with their context; main thread plus pool access.
    private static final List<Object[]> PENDING = new ArrayList<>();
    // Last URL asked for each view, so a recycled row shows only its latest image (main thread only).
    private static final Map<ImageView, String> LATEST = new WeakHashMap<>();

    public static e a(Context context) {
        return new Req(context);
    }

    public static l a(ImageView view) {
        return new Img(view.getContext(), null, view);
    }

    public static u b(Context context) {
        return INSTANCE;
    }

    /** Cancels the context's pending requests: their callbacks will not run. */
    public void d(Context context) {
        synchronized (PENDING) {
            PENDING.removeIf(p -> p[0] == context);
        }
    }

    static <T> void submit(Context context, Callable<T> work, com.b.a.b.g<T> callback) {
        Object[] entry = {context};
        synchronized (PENDING) {
            PENDING.add(entry);
        }
        POOL.execute(() -> {
            T result = null;
            Exception error = null;
            try {
                result = work.call();
            } catch (Exception ex) {
                error = ex;
            }
            T r = result;
            Exception err = error;
            new Handler(Looper.getMainLooper()).post(() -> {
                synchronized (PENDING) {
                    if (!PENDING.remove(entry)) return;
                }
                callback.a(err, r);
            });
        });
    }

    static HttpURLConnection open(String url, String method, Map<String, String> headers, JsonObject body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (method != null) c.setRequestMethod(method);
        for (Map.Entry<String, String> h : headers.entrySet()) c.setRequestProperty(h.getKey(), h.getValue());
        if (body != null) {
            // Writing a body turns a GET into a POST.
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        int code = c.getResponseCode();
        if (code < 200 || code > 299) {
            c.disconnect();
            throw new IOException("HTTP " + code + " for " + url);
        }
        return c;
    }

    static final class Req implements e {
        final Context context;
        final Map<String, String> headers = new LinkedHashMap<>();
        String url;
        String method;
        JsonObject body;

        Req(Context context) {
            this.context = context;
        }

        public Req b(String url) {
            this.url = url;
            return this;
        }

        public Req d(String method, String url) {
            this.method = method;
            this.url = url;
            return this;
        }

        public Req c(String name, String value) {
            headers.put(name, value);
            return this;
        }

        public Req b(JsonObject body) {
            this.body = body;
            return this;
        }

        public f b() {
            return new Img(context, url, null);
        }

        public <T> k<T> a(TypeToken<T> type) {
            return callback -> submit(context, () -> {
                HttpURLConnection c = open(url, method, headers, body);
                try (Reader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
                    T result = new Gson().fromJson(in, type);
                    if (result == null) throw new IOException("Empty reply from " + url);
                    return result;
                } finally {
                    c.disconnect();
                }
            }, callback);
        }
    }

    static final class Img implements f, l {
        final Context context;
        String url;
        ImageView view;
        int placeholder;
        int error;

        Img(Context context, String url, ImageView view) {
            this.context = context;
            this.url = url;
            this.view = view;
        }

        public Img f() {
            return this;
        }

        public Img d(int placeholderRes) {
            placeholder = placeholderRes;
            return this;
        }

        public Img c(int errorRes) {
            error = errorRes;
            return this;
        }

        public void b(ImageView view) {
            this.view = view;
            load();
        }

        public void b(String url) {
            this.url = url;
            load();
        }

        void load() {
            final String src = url;
            if (placeholder != 0) view.setImageResource(placeholder);
            LATEST.put(view, src);
            submit(context, () -> {
                HttpURLConnection c = open(src, null, new LinkedHashMap<>(), null);
                try (InputStream in = c.getInputStream()) {
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    if (bitmap == null) throw new IOException("Not an image: " + src);
                    return bitmap;
                } finally {
                    c.disconnect();
                }
            }, (ex, bitmap) -> {
                if (!src.equals(LATEST.get(view))) return;
                if (ex == null) view.setImageBitmap(bitmap);
                else if (error != 0) view.setImageResource(error);
            });
        }
    }
}
