/*
 * Turns JSON text into plain JDK collections and back. parse makes a one-use reader that holds the
 * text and a cursor, pos. readValue looks at the next character and hands off to readObject,
 * readArray, readString, readNumber or expectWord, and each of these moves pos just past what it
 * consumed. Every read failure is an IllegalArgumentException built by error, which reports the
 * offset of the cursor. write is static and keeps no state: it walks the value tree recursively
 * into one StringBuilder and adds no white space.
 */
package stubserver;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Small JSON reader and writer for the stand-in server (JDK only, no library).
 * Objects read as LinkedHashMap (key order kept), arrays as ArrayList, numbers as Long when they
 * have no fraction or exponent (else Double), plus String, Boolean and null.
 */
final class Json {

    /**
     * Never changes; pos only moves forward through it, and each reader method leaves pos just
     * after the text it consumed.
     */
    private final String text;
    private int pos;

    private Json(String text) {
        this.text = text;
    }

    /** Parses one JSON value; anything but white space after it is an error. */
    static Object parse(String text) {
        // A new reader for each call, so separate parses share no cursor.
        Json reader = new Json(text);
        reader.skipSpace();
        Object value = reader.readValue();
        reader.skipSpace();
        // Only white space may follow the value. Example: "  [1] x" reads the array with pos left
        // at 5, skipSpace moves it to 6 (the 'x'), and 6 is not the length 7, so the error reads
        // "unexpected text after the value at offset 6". Empty text already fails in readValue
        // with "unexpected end at offset 0".
        if (reader.pos != text.length()) {
            throw reader.error("unexpected text after the value");
        }
        return value;
    }

    /**
     * Throws IllegalArgumentException for a type it cannot write, and for NaN or an infinite
     * number.
     */
    static String write(Object value) {
        StringBuilder out = new StringBuilder();
        write(value, out);
        return out.toString();
    }

    // ---- reader

    private Object readValue() {
        // Callers skip white space first; this only peeks at the current character, and the chosen
        // branch consumes it.
        if (pos >= text.length()) {
            throw error("unexpected end");
        }
        char c = text.charAt(pos);
        switch (c) {
            case '{':
                return readObject();
            case '[':
                return readArray();
            case '"':
                return readString();
            case 't':
                // Only the prefix is checked, so "trueish" reads true and then fails in the
                // caller; "nul" fails here with "null expected".
                expectWord("true");
                return Boolean.TRUE;
            case 'f':
                expectWord("false");
                return Boolean.FALSE;
            case 'n':
                expectWord("null");
                // A JSON null becomes a Java null, so an object key with a null value is present
                // in the map even though get returns null.
                return null;
            default:
                // A number must begin with '-' or a digit; "+1" and ".5" are rejected as
                // unexpected characters.
                if (c == '-' || (c >= '0' && c <= '9')) {
                    return readNumber();
                }
                throw error("unexpected character '" + c + "'");
        }
    }

    private Map<String, Object> readObject() {
        Map<String, Object> map = new LinkedHashMap<>();
        // Called with pos on the '{'; peek throws "unexpected end" if the text stops after it.
        pos++; // {
        skipSpace();
        if (peek() == '}') {
            pos++;
            return map;
        }
        while (true) {
            skipSpace();
            // After a comma, the next token has to be a key, so a trailing comma such as {"a":1,}
            // fails with "object key expected".
            if (peek() != '"') {
                throw error("object key expected");
            }
            String key = readString();
            skipSpace();
            expect(':');
            skipSpace();
            // With a duplicated key the later value replaces the earlier one, and the key keeps
            // the place of its first occurrence.
            map.put(key, readValue());
            skipSpace();
            // Consumes the separator after the value; a '}' ends the object and anything but ','
            // is an error.
            char c = next();
            if (c == '}') {
                return map;
            }
            if (c != ',') {
                throw error("',' or '}' expected");
            }
        }
    }

    private List<Object> readArray() {
        List<Object> list = new ArrayList<>();
        pos++; // [
        skipSpace();
        // An empty array is handled before the loop. Inside the loop a value is required, so [1,]
        // fails in readValue with "unexpected character ']'".
        if (peek() == ']') {
            pos++;
            return list;
        }
        while (true) {
            skipSpace();
            list.add(readValue());
            skipSpace();
            char c = next();
            if (c == ']') {
                return list;
            }
            if (c != ',') {
                throw error("',' or ']' expected");
            }
        }
    }

    private String readString() {
        // Called with pos on the opening quote. A string with no closing quote ends in "unexpected
        // end", thrown by next.
        pos++; // "
        StringBuilder sb = new StringBuilder();
        while (true) {
            char c = next();
            if (c == '"') {
                return sb.toString();
            }
            if (c == '\\') {
                char e = next();
                switch (e) {
                    case '"': sb.append('"'); break;
                    case '\\': sb.append('\\'); break;
                    case '/': sb.append('/'); break;
                    case 'b': sb.append('\b'); break;
                    case 'f': sb.append('\f'); break;
                    case 'n': sb.append('\n'); break;
                    case 'r': sb.append('\r'); break;
                    case 't': sb.append('\t'); break;
                    case 'u':
                        if (pos + 4 > text.length()) {
                            throw error("bad \\u escape");
                        }
                        try {
                            sb.append((char) Integer.parseInt(text.substring(pos, pos + 4), 16));
                        } catch (NumberFormatException ex) {
                            throw error("bad \\u escape");
                        }
                        pos += 4;
                        break;
                    default:
                        throw error("bad escape '\\" + e + "'");
                }
            } else if (c < 0x20) {
                throw error("control character in string");
            } else {
                sb.append(c);
            }
        }
    }

    /**
     * The scan is loose: digits and any of . e E + - are collected without a grammar check, and
     * Long.parseLong or Double.parseDouble decides what is valid. "12" gives Long 12, "1.5e3"
     * gives Double 1500.0, "1-2" fails as a bad number, "007" gives 7, and a 20-digit integer
     * overflows Long and also fails as a bad number.
     */
    private Object readNumber() {
        int start = pos;
        boolean integral = true;
        // The sign is consumed here, so "-5" stays integral; only a later '-' or '+' (in an
        // exponent) makes the number a Double.
        if (peek() == '-') {
            pos++;
        }
        while (pos < text.length()) {
            char c = text.charAt(pos);
            if (c >= '0' && c <= '9') {
                pos++;
            } else if (c == '.' || c == 'e' || c == 'E' || c == '+' || c == '-') {
                integral = false;
                pos++;
            } else {
                break;
            }
        }
        String number = text.substring(start, pos);
        try {
            if (integral) {
                return Long.parseLong(number);
            }
            return Double.parseDouble(number);
        } catch (NumberFormatException ex) {
            throw error("bad number '" + number + "'");
        }
    }

    private void expectWord(String word) {
        // startsWith returns false, with no exception, when the word runs past the end of the
        // text.
        if (!text.startsWith(word, pos)) {
            throw error(word + " expected");
        }
        pos += word.length();
    }

    private void expect(char c) {
        if (next() != c) {
            throw error("'" + c + "' expected");
        }
    }

    /**
     * The only bounds check on reads; next and every structural check rely on it.
     */
    private char peek() {
        if (pos >= text.length()) {
            throw error("unexpected end");
        }
        return text.charAt(pos);
    }

    private char next() {
        char c = peek();
        pos++;
        return c;
    }

    /**
     * Only these four characters count as white space; any other character, such as a form feed,
     * reaches readValue and is rejected.
     */
    private void skipSpace() {
        while (pos < text.length()) {
            char c = text.charAt(pos);
            if (c == ' ' || c == '\t' || c == '\n' || c == '\r') {
                pos++;
            } else {
                break;
            }
        }
    }

    /**
     * Returns the exception instead of throwing it, so callers write "throw error(...)" and the
     * compiler sees that the branch ends. The offset is pos at the time of the call, which is one
     * past the offending character when next has already consumed it.
     */
    private IllegalArgumentException error(String message) {
        return new IllegalArgumentException("JSON: " + message + " at offset " + pos);
    }

    // ---- writer

    private static void write(Object value, StringBuilder out) {
        // The order of the tests matters. Boolean, Long and Integer are written by toString; every
        // other Number goes through doubleValue, so a Short 5 is written as 5.0 and a Double 1e21
        // as 1.0E21, which is still valid JSON.
        if (value == null) {
            out.append("null");
        } else if (value instanceof String) {
            writeString((String) value, out);
        } else if (value instanceof Boolean || value instanceof Long || value instanceof Integer) {
            out.append(value);
        } else if (value instanceof Number) {
            double d = ((Number) value).doubleValue();
            if (Double.isNaN(d) || Double.isInfinite(d)) {
                throw new IllegalArgumentException("JSON: cannot write " + d);
            }
            out.append(d);
        } else if (value instanceof Map) {
            out.append('{');
            Iterator<? extends Map.Entry<?, ?>> it = ((Map<?, ?>) value).entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<?, ?> entry = it.next();
                // String.valueOf turns a non-String key into its text, and a null key into "null".
                writeString(String.valueOf(entry.getKey()), out);
                out.append(':');
                write(entry.getValue(), out);
                // The lookahead with hasNext puts a comma only between entries, never after the
                // last one.
                if (it.hasNext()) {
                    out.append(',');
                }
            }
            out.append('}');
        } else if (value instanceof List) {
            out.append('[');
            Iterator<?> it = ((List<?>) value).iterator();
            while (it.hasNext()) {
                write(it.next(), out);
                if (it.hasNext()) {
                    out.append(',');
                }
            }
            out.append(']');
        } else {
            // Arrays, Sets, Characters and other types are not written.
            throw new IllegalArgumentException("JSON: cannot write " + value.getClass());
        }
    }

    private static void writeString(String s, StringBuilder out) {
        out.append('"');
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '"': out.append("\\\""); break;
                case '\\': out.append("\\\\"); break;
                case '\n': out.append("\\n"); break;
                case '\r': out.append("\\r"); break;
                case '\t': out.append("\\t"); break;
                case '\b': out.append("\\b"); break;
                case '\f': out.append("\\f"); break;
                default:
                    if (c < 0x20) {
                        out.append(String.format("\\u%04x", (int) c));
                    } else {
                        out.append(c);
                    }
            }
        }
        out.append('"');
    }
}
