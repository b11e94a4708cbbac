/*
 * Part of the stand-in for the app's back-end server (see StoreServer): reads the multipart/form-data
 * bodies of the sign-in and upload calls. Own code, no library.
 */
package server;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Splits a multipart/form-data body into its parts, keyed by the form name of each part. The bytes
 * of a part are copied as they are, so file parts stay binary-safe.
 */
final class MultipartForm {

    /**
     * One part: the file name and content type it was sent with (null when absent) and its bytes.
     */
    static final class Part {
        String fileName;
        String contentType;
        byte[] data;

        String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    private MultipartForm() {
    }

    /**
     * Parts of the body by name; empty when the content type names no boundary.
     */
    static Map<String, Part> parse(String contentType, byte[] body) {
        Map<String, Part> parts = new HashMap<>();
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType == null ? "" : contentType);
        if (!boundary.find()) {
            return parts;
        }
        byte[] dashBoundary = ("--" + boundary.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] delimiter = ("\r\n--" + boundary.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headersEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int position = indexOf(body, dashBoundary, 0);
        while (position >= 0) {
            position += dashBoundary.length;
            // "--" after the boundary closes the body.
            if (position + 2 > body.length || (body[position] == '-' && body[position + 1] == '-')) {
                break;
            }
            int dataStart = indexOf(body, headersEnd, position);
            int dataEnd = dataStart < 0 ? -1 : indexOf(body, delimiter, dataStart + headersEnd.length);
            if (dataEnd < 0) {
                break;
            }
            Part part = new Part();
            String name = null;
            for (String header : new String(body, position, dataStart - position, StandardCharsets.UTF_8).split("\r\n")) {
                String lowerCase = header.toLowerCase(Locale.ROOT);
                if (lowerCase.startsWith("content-type:")) {
                    part.contentType = header.substring("content-type:".length()).trim();
                } else if (lowerCase.startsWith("content-disposition:")) {
                    name = attribute(header, "name");
                    part.fileName = attribute(header, "filename");
                }
            }
            part.data = Arrays.copyOfRange(body, dataStart + headersEnd.length, dataEnd);
            if (name != null) {
                parts.put(name, part);
            }
            position = dataEnd + 2;
        }
        return parts;
    }

    /**
     * The quoted value of key in a Content-Disposition header, or null.
     */
    private static String attribute(String header, String key) {
        Matcher matcher = Pattern.compile("[;\\s]" + key + "=\"([^\"]*)\"").matcher(header);
        return matcher.find() ? matcher.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        for (int start = from; start <= data.length - pattern.length; start++) {
            int matched = 0;
            while (matched < pattern.length && data[start + matched] == pattern[matched]) {
                matched++;
            }
            if (matched == pattern.length) {
                return start;
            }
        }
        return -1;
    }
}
