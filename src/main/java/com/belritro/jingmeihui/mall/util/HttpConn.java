/*
 * transfer encodes the URL, opens an HttpURLConnection and, when a body is given, sends it as a
 * UTF-8 form POST. It returns the body of a 200 answer as text; any other status or any exception
 * leaves the buffer empty. getArray and postArray put BASE in front of a relative path. Num1 to
 * Num3 are static counters that any class may read or change.
 */
package com.belritro.jingmeihui.mall.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Calls the mall's HTTP API. The body of the answer comes back as a StringBuffer, empty on any
 * failure, so callers can hand it straight to a JSON parser.
 */
public class HttpConn {
    public static final String BASE = "http://app.mall.example";
    /** Order counts by state (to pay, to ship, to receive), shown as badges in the member centre. */
    public static int Num1, Num2, Num3;

    public StringBuffer getArray(String path) {
        return transfer(BASE + path, null);
    }

    public StringBuffer postArray(String path, String formBody) {
        return transfer(BASE + path, formBody);
    }

    /** GET, or POST with a form body when body is not null; UTF-8 both ways. */
    public static StringBuffer transfer(String url, String body) {
        StringBuffer result = new StringBuffer();
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(encode(url)).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(20000);
            if (body != null) {
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = conn.getOutputStream();
                out.write(body.getBytes(StandardCharsets.UTF_8));
                out.close();
            }
            // Only 200 counts as an answer; a 201, a 204 or an error status gives the same empty
            // result as a dropped connection.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream in = conn.getInputStream();
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // read returns -1 at the end of the stream. The bytes are collected first and
                // decoded once at the end, so a multi-byte UTF-8 character split across two
                // 4096-byte reads stays whole.
                for (int n; (n = in.read(buffer)) != -1; ) {
                    bytes.write(buffer, 0, n);
                }
                in.close();
                result.append(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
            }
            conn.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /** Percent-encodes, as UTF-8, the characters that may not stand in a URL as they are. */
    private static String encode(String url) {
        StringBuilder sb = new StringBuilder();
        for (char c : url.toCharArray()) {
            // Printable ASCII from '!' to '~' passes unchanged except for the listed characters.
            // '%', '?', '&', '=' and '/' all stay, so an address that is already encoded is not
            // encoded twice. Example: a space becomes %20, and 茶 becomes its three UTF-8 bytes
            // %E8%8C%B6.
            if (c > ' ' && c < 127 && "\"<>\\^`{|}".indexOf(c) < 0) {
                sb.append(c);
            } else {
                for (byte b : String.valueOf(c).getBytes(StandardCharsets.UTF_8)) {
                    // b & 0xff turns the signed byte into the range 0 to 255, so %02X always gives
                    // two hex digits; for example, byte -24 becomes E8.
                    sb.append(String.format("%%%02X", b & 0xff));
                }
            }
        }
        return sb.toString();
    }
}
