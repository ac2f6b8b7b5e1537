/*
 * vCenter stand-in (not a real vCenter): HTTPS datastore file access (/folder) and guest file download (/guestFile).
 */
package com.huawei.ism.drm.vcenterstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * GET, PUT and DELETE of datastore files at {@code /folder/<path>?dcPath=<datacenter>&dsName=<datastore>};
 * GET of guest files at {@code /guestFile?vm=<id>&path=<path>}.
 */
final class FileHandler implements HttpHandler {
    private final Inventory inv;

    FileHandler(Inventory inv) {
        this.inv = inv;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try (ex) {
            Map<String, String> query = new HashMap<>();
            String raw = ex.getRequestURI().getRawQuery();
            for (String kv : raw == null ? new String[0] : raw.split("&")) {
                String[] p = kv.split("=", 2);
                query.put(p[0], p.length > 1 ? URLDecoder.decode(p[1], StandardCharsets.UTF_8) : "");
            }
            String method = ex.getRequestMethod();
            byte[] body = "PUT".equals(method) ? ex.getRequestBody().readAllBytes() : null;
            int status;
            byte[] out = new byte[0];
            synchronized (inv) {
                Map<String, byte[]> files;
                String path;
                if (ex.getRequestURI().getPath().startsWith("/guestFile")) {
                    files = inv.guestFiles.get(query.get("vm"));
                    path = query.get("path");
                } else {
                    // Only dsName picks the datastore and the dcPath argument is ignored, so
                    // datastores of one name in two datacenters cannot be told apart here; vCenter
                    // looks the datastore up inside the datacenter that dcPath names.
                    files = inv.byName("Datastore", String.valueOf(query.get("dsName"))) == null ? null
                        : inv.files.get(query.get("dsName"));
                    path = ex.getRequestURI().getPath().substring("/folder/".length());
                }
                boolean folder = ex.getRequestURI().getPath().startsWith("/folder");
                String session = VimServiceImpl.cookie(ex.getRequestHeaders());
                if (folder && (session == null || !inv.sessions.containsKey(session))) {
                    status = 401;
                } else if (files == null || path == null) {
                    status = 404;
                } else if ("GET".equals(method)) {
                    out = files.get(path);
                    status = out == null ? 404 : 200;
                } else if ("PUT".equals(method)) {
                    status = files.put(path, body) == null ? 201 : 200;
                } else if ("DELETE".equals(method)) {
                    status = files.remove(path) == null ? 404 : 204;
                } else {
                    status = 405;
                }
            }
            if (out == null) {
                out = new byte[0];
            }
            ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
            if (out.length > 0) {
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(out);
                }
            }
        }
    }
}
