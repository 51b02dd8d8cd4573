/*
 * Sends name-value pairs to a URL as a URL-encoded form POST and returns the reply body as a
 * string. The reply is read through GetParser.readBody, so GET and POST replies decode the same
 * way. The connection is disconnected even when writing the form or reading the reply throws.
 */
package com.obrilia.xraygirlsscannerprank;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.utils.URLEncodedUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.List;

public class JsonParser {

    /**
     * POSTs the pairs as a form to the url and returns the reply's body.
     */
    public String stringsenttourl(List<NameValuePair> params, String api)
            throws SocketTimeoutException, ClientProtocolException, IOException {
        // The form is encoded before the connection opens, so a bad pair fails before any network
        // work; for example, name slno with value 12 and name a with value "b c" become
        // slno=12&a=b+c.
        byte[] form = URLEncodedUtils.format(params, "UTF-8").getBytes("UTF-8");
        HttpURLConnection connection = (HttpURLConnection) new URL(api).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            try {
                out.write(form);
            } finally {
                out.close();
            }
            return GetParser.readBody(connection);
        } finally {
            connection.disconnect();
        }
    }
}
