/*
 * Moves single files between the local disk and a vCenter's datastore file URL over HTTPS. Every
 * getFile or putFile call runs the same sequence: it opens a new VmwareConnection, takes the
 * session cookie from the headers of that connection's last SOAP response, sends it on a fresh
 * HttpsURLConnection, and finally closes both connections. No session is shared between calls, so
 * two transfers never reuse a login. deleteLocalFile cleans up local copies separately.
 */
package com.huawei.ism.drm.vsphere.tools;

import com.huawei.ism.drm.vsphere.adapter.connect.VmwareConnection;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.xml.ws.BindingProvider;
import javax.xml.ws.handler.MessageContext;

/**
 * Gets and puts datastore files of one vCenter over its HTTPS file URL
 * (https://ip:port/folder/path?dcPath=dc&amp;dsName=ds). Each transfer logs in, sends the session cookie
 * of that login with the request, and logs out.
 */
public class FileHelperEx {

    private static final Log LOGGER = LogFactory.getInstance(FileHelperEx.class);

    private final String ip;

    private final String port;

    private final String userName;

    private final String password;

    /**
     * The constructor is package-private, so instances are made from this package. The port must
     * be numeric text, because login parses it.
     */
    FileHelperEx(String ip, String port, String userName, String password) {
        this.ip = ip;
        this.port = port;
        this.userName = userName;
        this.password = password;
    }

    /**
     * Downloads the file at url into localDir/fileName; true when the vCenter answered 200.
     */
    public boolean getFile(String url, String localDir, String fileName) throws IOException {
        HttpsURLConnection http = null;
        // Login happens before the try block, so a failed login leaves nothing open that close
        // would need to release.
        VmwareConnection conn = login();
        try {
            http = open(url, conn);
            http.setRequestMethod("GET");
            // On any status other than 200 the method returns false without reading the body or
            // touching the local file.
            if (HttpURLConnection.HTTP_OK != http.getResponseCode()) {
                LOGGER.error("get file failed, http code " + http.getResponseCode() + ", url " + url);
                return false;
            }
            File file = new File(localDir, fileName);
            // This creates localDir and any subfolders in fileName, so the target can be written
            // into a directory that does not exist yet.
            file.getParentFile().mkdirs();
            try (InputStream in = http.getInputStream()) {
                // REPLACE_EXISTING overwrites a previous download of the same name instead of
                // failing.
                Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            return true;
        } finally {
            // This runs on success, on a false result and on an exception alike. http is still
            // null if open threw.
            close(http, conn);
        }
    }

    /**
     * Uploads localDir/fileName to url; true when the vCenter answered 200 or 201.
     */
    public boolean putFile(String url, String localDir, String fileName) throws IOException {
        HttpsURLConnection http = null;
        VmwareConnection conn = login();
        try {
            http = open(url, conn);
            http.setRequestMethod("PUT");
            http.setDoOutput(true);
            File file = new File(localDir, fileName);
            // Fixed-length mode sends the file size as the Content-Length and streams the body
            // instead of buffering the whole file in memory.
            http.setFixedLengthStreamingMode(file.length());
            try (OutputStream out = http.getOutputStream()) {
                Files.copy(file.toPath(), out);
            }
            // The status is read only after the whole body has been written. Both 200 and 201
            // count as success.
            int code = http.getResponseCode();
            if (HttpURLConnection.HTTP_OK != code && HttpURLConnection.HTTP_CREATED != code) {
                LOGGER.error("put file failed, http code " + code + ", url " + url);
                return false;
            }
            return true;
        } finally {
            close(http, conn);
        }
    }

    /**
     * Deletes a local file if it exists.
     */
    public void deleteLocalFile(String filePath) {
        // A null path or a missing file is ignored. A failed delete is logged rather than thrown.
        if (null != filePath && new File(filePath).exists() && !new File(filePath).delete()) {
            LOGGER.error("delete local file failed: " + filePath);
        }
    }

    private VmwareConnection login() {
        // Integer.valueOf throws NumberFormatException for non-numeric port text.
        VmwareConnection conn = new VmwareConnection(ip, Integer.valueOf(port), userName, password, "");
        conn.connnect();
        return conn;
    }

    private HttpsURLConnection open(String url, VmwareConnection conn) throws IOException {
        HttpsURLConnection http = (HttpsURLConnection) new URL(url).openConnection();
        String cookie = getSessionCookie(conn);
        // Without a cookie, the request is sent with no session.
        if (null != cookie) {
            http.setRequestProperty("Cookie", cookie);
        }
        return http;
    }

    /**
     * The cookie the vCenter set with the login answer (the part before the first ';').
     */
    @SuppressWarnings("unchecked")
    private String getSessionCookie(VmwareConnection conn) {
        // JAX-WS keeps in the response context the headers of the most recent response on this
        // port.
        Map<String, List<String>> headers = (Map<String, List<String>>) ((BindingProvider) conn.getVimPort())
            .getResponseContext().get(MessageContext.HTTP_RESPONSE_HEADERS);
        if (null == headers) {
            return null;
        }
        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
            if ("Set-Cookie".equalsIgnoreCase(entry.getKey()) && !entry.getValue().isEmpty()) {
                // Only the first Set-Cookie value is used, cut at its first ';'; for example,
                // "name=value; Path=/" gives "name=value".
                return entry.getValue().get(0).split(";")[0];
            }
        }
        return null;
    }

    private void close(HttpsURLConnection http, VmwareConnection conn) {
        if (null != http) {
            // The HTTP connection is closed first, then the vCenter connection is always
            // disconnected.
            http.disconnect();
        }
        conn.disconnect();
    }
}
