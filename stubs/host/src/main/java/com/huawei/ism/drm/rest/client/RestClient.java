// Stands in for the host server's class of this name: REST client of another site's DR server.
package com.huawei.ism.drm.rest.client;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import com.huawei.ism.drm.constant.HttpMethod;
import com.huawei.lego.core.sdk.exception.LegoCheckedException;
import com.huawei.lego.core.sdk.util.JSONObject;

/**
 * HTTP(S) client of a site's server: requests go to base URL + path; parameters travel as a JSON body.
 */
public class RestClient {
    /** Error code of a failed remote call. */
    public static final long REMOTE_CALL_FAILED = 1073947397L;

    private final String baseUrl;

    /** Client of the server at the base URL (e.g. https://host:port). */
    public RestClient(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    /** Sends the parameters with the method to the path and returns the response body. */
    public String invoke(String path, Map<String, Object> params, HttpMethod method) {
        String body = params == null || method == HttpMethod.GET ? null : JSONObject.fromObject(params).toString();
        return send(path, method.name(), body);
    }

    /** GETs the path and returns the response body (the serialized object text). */
    public Object getSerializableObject(String path) {
        return send(path, "GET", null);
    }

    private String send(String path, String method, String body) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(baseUrl + path).openConnection();
            conn.setRequestMethod(method);
            conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            if (body != null) {
                conn.setDoOutput(true);
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = conn.getResponseCode();
            InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream is = in) {
                    is.transferTo(buf);
                }
            }
            String text = buf.toString(StandardCharsets.UTF_8.name());
            if (code >= 400) {
                throw new LegoCheckedException(REMOTE_CALL_FAILED, path, String.valueOf(code), text);
            }
            return text;
        } catch (IOException e) {
            throw new LegoCheckedException(REMOTE_CALL_FAILED, e);
        }
    }
}
