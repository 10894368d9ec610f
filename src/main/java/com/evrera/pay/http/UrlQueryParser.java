/*
 * Parses a URL query string into a map from each key to a String array of all the values that key
 * had, in order. parseQuery converts the query to bytes in the given charset and decodes percent
 * escapes and plus signs in place. Each decoded byte is written back into the same array at or
 * behind the read position. A key ends at the first '=' and a value at '&', and each pair goes to
 * addParam, which grows that key's array by one.
 */
package com.evrera.pay.http;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Map;
import java.util.TimeZone;

/**
 * URL query parser.
 *
 */
public final class UrlQueryParser {

    private static final char QRY_SEPERATOR = '&';
    private static final char QRY_EQUAL = '=';
    private static final char PC2BYTE = '%';
    private static final char PLUS2BYTE = '+';
    private static SimpleDateFormat dateFormat = null;

    static {
        dateFormat = new SimpleDateFormat(" EEEE, dd-MMM-yy kk:mm:ss zz");
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
    }

    public UrlQueryParser() {
    }

    /**
     * converts a hexadecimal digit into a byte
     */
    private static byte decodeHexDigit(byte ch) {
        if (ch >= 0x30 && ch <= 0x39) {
            return (byte) (ch - 0x30);
        } else if (ch >= 0x61 && ch <= 0x66) {
            return (byte) (ch - 0x61 + 0xa);
        } else if (ch >= 0x41 && ch <= 0x46) {
            return (byte) (ch - 0x41 + 0xa);
        } else {
            return 0x0;
        }
    }

    public static void parseQuery(Map params, String query, String charsetName)
            throws UnsupportedEncodingException {

        if (query == null || query.length() <= 0) {
            return;
        }

        // An unsupported charset leaves bytes null, and the method returns with the map unchanged.
        byte[] bytes = null;
        try {
            bytes = query.getBytes(charsetName);
        } catch (UnsupportedEncodingException e1) {
            bytes = null;
        }

        if (bytes == null || bytes.length <= 0) {
            return;
        }

        String key = null;
        int c, idx = 0;
        // Worked example: "a=1%41+b&a=2" leaves a mapped to ["1A b", "2"].
        for (int i = 0; i < bytes.length; ) {
            c = bytes[i++];
            switch ((char) c) {
                case QRY_EQUAL: {
                    // Only the first '=' of a pair splits it; later ones stay in the value, so
                    // "k=a=b" gives k the value "a=b".
                    if (key == null) {
                        key = new String(bytes, 0, idx, charsetName);
                        idx = 0;
                    } else {
                        bytes[idx++] = (byte) c;
                    }
                    break;
                }

                case PLUS2BYTE: {
                    bytes[idx++] = ' ';
                    break;
                }

                case PC2BYTE: {
                    // The two following bytes are read as hex digits, high nibble first, so "%41"
                    // gives 4*16+1 = 65.
                    bytes[idx++] = (byte) ((decodeHexDigit(bytes[i++]) << 4) + decodeHexDigit(bytes[i++]));
                    break;
                }

                case QRY_SEPERATOR: {
                    String value = new String(bytes, 0, idx, charsetName);
                    // A segment without '=' never got a key, so its text is dropped.
                    if (key != null) {
                        addParam(params, key, value);
                        key = null;
                    }
                    idx = 0;
                    break;
                }

                default: {
                    bytes[idx++] = (byte) c;
                    break;
                }

            } // switch

        } // for

        // check if a parameter is lost
        if (key != null) {
            // The last pair has no trailing '&', so it is added here.
            String value = new String(bytes, 0, idx, charsetName);
            addParam(params, key, value);
        }
    }

    /**
     * The map must hold only String[] values for keys already seen, because an existing value is
     * cast to String[].
     */
    private static void addParam(Map parameters, String key, String value) {

        String[] oldVal = (String[]) parameters.get(key);

        String[] newVal;

        if (oldVal == null) {
            newVal = new String[1];
            newVal[0] = value;
        } else {
            newVal = new String[oldVal.length + 1];
            System.arraycopy(oldVal, 0, newVal, 0, oldVal.length);
            newVal[oldVal.length] = value;
        }

        parameters.put(key, newVal);
    }
}
