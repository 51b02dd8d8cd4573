/*
 * Performs a plain HTTP GET and returns the whole reply body as a UTF-8 string. SentData opens the
 * connection and disconnects it on every path once it is open. readBody is package-visible and
 * static, so JsonParser reuses it to read its POST replies.
 */
package com.obrilia.xraygirlsscannerprank;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class GetParser {

    /**
     * GETs the url and returns the reply's body.
     */
    public String SentData(String api) throws MalformedURLException, IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(api).openConnection();
        try {
            return readBody(connection);
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Reads the whole reply as UTF-8; an error status throws IOException.
     */
    static String readBody(HttpURLConnection connection) throws IOException {
        // getInputStream sends the request and waits for the status, so nothing is read from a
        // failed reply.
        InputStream in = connection.getInputStream();
        try {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 only at end of stream, and only the n bytes it filled are copied,
            // because the last chunk is usually shorter than 4096.
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            return body.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
