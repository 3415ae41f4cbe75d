package app.text;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class Encodings {
    /**
     * The one charset LineReader accepts. A single-byte charset keeps its byte-wise LF and CR
     * handling right.
     */
    public static final Charset DEFAULT = StandardCharsets.US_ASCII;

    /**
     * Holds constants only and is never instantiated.
     */
    private Encodings() {
    }
}
