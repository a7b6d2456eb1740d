// Stand-in for B4A's OkHttp library wrapper (not served anywhere): hands each request on to okhttp3
// (enqueued) and raises <event>_ResponseSuccess / <event>_ResponseError on the caller's BA.
package anywheresoftware.b4h.okhttp;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Credentials;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpClientWrapper extends AbsObjectWrapper<OkHttpClient> {
    private String eventName;

    public void Initialize(String eventName) {
        this.eventName = eventName.toLowerCase(BA.cul);
        setObject(new OkHttpClient());
    }

    public void Execute(BA ba, OkHttpRequest req, int taskId) {
        send(ba, req, req.getObject().build(), taskId);
    }

    public void ExecuteCredentials(BA ba, OkHttpRequest req, int taskId, String user, String password) {
        // Sends a preemptive Basic Authorization header; B4A's ExecuteCredentials also answers
        // Digest challenges for GET requests, which this stub does not.
        send(ba, req, req.getObject().header("Authorization", Credentials.basic(user, password)).build(), taskId);
    }

    private void send(final BA ba, OkHttpRequest req, Request request, final int taskId) {
        OkHttpClient client = getObject().newBuilder().connectTimeout(req.timeout, TimeUnit.MILLISECONDS)
                .readTimeout(req.timeout, TimeUnit.MILLISECONDS).writeTimeout(req.timeout, TimeUnit.MILLISECONDS).build();
        final Object sender = this;
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ba.raiseEventFromDifferentThread(sender, null, 0, eventName + "_responseerror", false,
                        new Object[]{new OkHttpResponse(), String.valueOf(e.getMessage()), -1, taskId});
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                OkHttpResponse r = new OkHttpResponse();
                r.setObject(response);
                if (response.isSuccessful()) {
                    ba.raiseEventFromDifferentThread(sender, null, 0, eventName + "_responsesuccess", false, new Object[]{r, taskId});
                } else {
                    r.errorResponse = response.body() == null ? "" : response.body().string();
                    response.close();
                    ba.raiseEventFromDifferentThread(sender, null, 0, eventName + "_responseerror", false,
                            new Object[]{r, response.message(), response.code(), taskId});
                }
            }
        });
    }

    public static class OkHttpRequest extends AbsObjectWrapper<Request.Builder> {
        int timeout = 30000;

        public void InitializeGet(String url) {
            setObject(new Request.Builder().url(url).get());
        }

        public void InitializeHead(String url) {
            setObject(new Request.Builder().url(url).head());
        }

        public void InitializePost2(String url, byte[] data) {
            setObject(new Request.Builder().url(url).post(RequestBody.create(MediaType.parse("application/octet-stream"), data)));
        }

        public void SetHeader(String name, String value) {
            getObject().header(name, value);
        }

        public void setTimeout(int ms) {
            timeout = ms;
        }
    }

    public static class OkHttpResponse extends AbsObjectWrapper<Response> {
        String errorResponse = "";

        public String getErrorResponse() {
            return errorResponse;
        }

        public int getStatusCode() {
            return getObject().code();
        }

        public String getContentType() {
            String t = getObject().header("Content-Type");
            return t == null ? "" : t;
        }

        public long getContentLength() {
            return getObject().body() == null ? -1 : getObject().body().contentLength();
        }

        public void Release() {
            if (getObjectOrNull() != null) getObjectOrNull().close();
        }

        public void GetAsynchronously(final BA ba, String eventName, final OutputStream out, final boolean closeOutput, final int taskId) {
            final String event = eventName.toLowerCase(BA.cul) + "_streamfinish";
            final Object sender = this;
            new Thread(() -> {
                boolean success = true;
                try (Response response = getObject(); InputStream in = response.body().byteStream()) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                    if (closeOutput) out.close();
                } catch (Exception e) {
                    success = false;
                    ba.setLastException(e);
                    if (closeOutput) {
                        try {
                            out.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
                ba.raiseEventFromDifferentThread(sender, null, 0, event, false, new Object[]{success, taskId});
            }).start();
        }
    }
}
