package backend;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** One part of a multipart/form-data body, as the app's uploads and message sends carry them. */
final class Part {

    private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("[; ]filename=\"([^\"]*)\"");

    String name;
    String filename;
    byte[] content;

    String text() {
        return new String(content, StandardCharsets.UTF_8);
    }

    /** The parts in order (a name may repeat); the boundary is the body's first line. */
    static List<Part> parse(byte[] body) {
        List<Part> parts = new ArrayList<>();
        int lineEnd = indexOf(body, "\r\n".getBytes(StandardCharsets.ISO_8859_1), 0);
        if (lineEnd < 0) {
            return parts;
        }
        byte[] boundary = ("\r\n" + new String(body, 0, lineEnd, StandardCharsets.ISO_8859_1)).getBytes(StandardCharsets.ISO_8859_1);
        int pos = lineEnd + 2;
        while (pos < body.length) {
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), pos);
            int end = indexOf(body, boundary, pos);
            if (headersEnd < 0 || end < 0 || headersEnd > end) {
                break;
            }
            String headers = new String(body, pos, headersEnd - pos, StandardCharsets.UTF_8);
            Matcher name = NAME.matcher(headers);
            Matcher filename = FILENAME.matcher(headers);
            Part part = new Part();
            part.name = name.find() ? name.group(1) : "";
            part.filename = filename.find() ? filename.group(1) : null;
            part.content = Arrays.copyOfRange(body, headersEnd + 4, end);
            parts.add(part);
            pos = end + boundary.length + 2;
        }
        return parts;
    }

    /** The parts by name (the last one of a repeated name). */
    static Map<String, Part> byName(byte[] body) {
        Map<String, Part> parts = new HashMap<>();
        for (Part part : parse(body)) {
            parts.put(part.name, part);
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = from; i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
