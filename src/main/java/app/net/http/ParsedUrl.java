/*
 * Builds an immutable URL value from a mutable builder holding scheme, host, port and raw path
 * segments. The constructor turns a missing port into the scheme's default and percent-decodes
 * each path segment. It also captures the builder's text form as url, which alone drives equals,
 * hashCode and toString. percentDecode and hexValue are static helpers that turn %XX escapes into
 * byte values. Scheme and host must be set on the builder before the constructor runs, because
 * both are dereferenced while the url text is built.
 */
package app.net.http;

import j60.e_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class ParsedUrl {

    public final String host;

    public final int port;

    public final List<String> pathSegments;

    public final String url;

    public ParsedUrl(ParsedUrlBuilder parsedUrlBuilder) {
        percentDecode(0, "");
        percentDecode(0, "");
        this.host = parsedUrlBuilder.host;
        int i = parsedUrlBuilder.port;
        // A port of -1 means none was set: http maps to 80, https to 443, and any other scheme
        // keeps -1.
        if (i == -1) {
            String str = parsedUrlBuilder.scheme;
            if (str.equals("http")) {
                i = 80;
            } else if (str.equals("https")) {
                i = 443;
            } else {
                i = -1;
            }
        }
        this.port = i;
        ArrayList arrayList = parsedUrlBuilder.pathSegments;
        ArrayList decodedSegments = new ArrayList(arrayList.size());
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            String segment = (String) it.next();
            // Null segments stay null and the others are decoded over their full length, so
            // pathSegments holds decoded text while url keeps the builder's raw segments.
            decodedSegments.add(segment != null ? percentDecode(segment.length(), segment) : null);
        }
        this.pathSegments = Collections.unmodifiableList(decodedSegments);
        // url is read from the builder at this moment, so changing the builder afterwards does not
        // alter this object.
        this.url = parsedUrlBuilder.toString();
    }

    // Decodes %XX escapes in the first i characters of str; invalid escapes are kept as they are.
    public static String percentDecode(int i, String str) {
        // Scanning stops at the first '%'. If none is found, the prefix is returned unchanged and
        // no buffer is created.
        for (int i3 = 0; i3 < i; i3++) {
            if (str.charAt(i3) == '%') {
                e_2 buffer = new e_2();
                buffer.k1(0, i3, str);
                while (i3 < i) {
                    int codePointAt = str.codePointAt(i3);
                    // An escape needs both hex digits inside the first i characters: for "%2" with
                    // i = 2 the check 0 + 2 < 2 fails and the '%' is kept, while "%2F" with i = 3
                    // passes.
                    if (codePointAt == 37 && i3 + 2 < i) {
                        int hexValue = hexValue(str.charAt(i3 + 1));
                        int hexValue2 = hexValue(str.charAt(i3 + 2));
                        if (hexValue != -1 && hexValue2 != -1) {
                            // The two hex digits form one value, e.g. "%2F" gives (2 << 4) + 15 =
                            // 47.
                            buffer.b1((hexValue << 4) + hexValue2);
                            i3 += 3;
                            continue;
                        }
                    }
                    buffer.m1(codePointAt);
                    // Characters outside an escape advance by their UTF-16 length, so a surrogate
                    // pair is handled as one code point.
                    i3 += Character.charCount(codePointAt);
                }
                return buffer.E0();
            }
        }
        return str.substring(0, i);
    }

    @Override
    public final boolean equals(Object obj) {
        // Two instances are equal exactly when their url strings match, whatever their decoded
        // segments hold.
        return (obj instanceof ParsedUrl) && ((ParsedUrl) obj).url.equals(this.url);
    }

    @Override
    public final int hashCode() {
        return this.url.hashCode();
    }

    @Override
    public final String toString() {
        return this.url;
    }

    /**
     * Accepts decimal digits and both lowercase and uppercase a to f. Any other character gives
     * -1, which percentDecode treats as an invalid escape.
     */
    public static int hexValue(char c) {
        if (c >= '0' && c <= '9') {
            return c - '0';
        }
        if (c >= 'a' && c <= 'f') {
            return (c - 'a') + 10;
        }
        if (c < 'A' || c > 'F') {
            return -1;
        }
        return (c - 'A') + 10;
    }

    public static final class ParsedUrlBuilder {
        public String host;

        public String scheme;

        public final ArrayList pathSegments = new ArrayList();

        public int port = -1;

        public ParsedUrlBuilder() {
            // The builder starts with one empty segment, so with nothing else added the rendered
            // path is "/".
            pathSegments.add("");
        }

        @Override
        public final String toString() {
            int i;
            StringBuilder sb = new StringBuilder();
            sb.append(this.scheme);
            sb.append("://");
            // IPv6 hosts are wrapped in brackets
            if (this.host.indexOf(58) != -1) {
                sb.append('[');
                sb.append(this.host);
                sb.append(']');
            } else {
                sb.append(this.host);
            }
            int i2 = this.port;
            String str = this.scheme;
            if (i2 == -1) {
                if (str.equals("http")) {
                    i = 80;
                } else if (str.equals("https")) {
                    i = 443;
                } else {
                    i = -1;
                }
            } else {
                i = i2;
            }
            // i3 holds the scheme's default port, computed apart from the effective port in i.
            int i3 = 80;
            if (!str.equals("http")) {
                if (str.equals("https")) {
                    i3 = 443;
                } else {
                    i3 = -1;
                }
            }
            // The port is only written when it differs from the scheme's default
            if (i != i3) {
                // E.g. https with port 443 prints no port, while port 8443 appends ":8443". An
                // unknown scheme without a port compares -1 to -1 and also prints nothing.
                sb.append(':');
                sb.append(i);
            }
            ArrayList arrayList = this.pathSegments;
            int size = arrayList.size();
            for (int i4 = 0; i4 < size; i4++) {
                // Each segment is preceded by '/', including empty ones.
                sb.append('/');
                sb.append((String) arrayList.get(i4));
            }
            return sb.toString();
        }
    }
}
