/*
 * Reads lines from a byte stream through an 8192-byte buffer, returning each without its line feed
 * or a carriage return just before it. readLine first scans the buffered bytes for a line feed. If
 * none is found, it copies chunks into a growing byte stream across refills. Reads and close both
 * lock on the stream, and closing drops the buffer. A line is returned only once its line feed
 * arrives; end of stream throws EOFException.
 */
package app.text;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public final class LineReader implements Closeable {
    public final InputStream stream;
    public final Charset charset;
    /**
     * Null once closed; readLine checks this first.
     */
    public byte[] buffer;
    /**
     * Unread bytes lie in buffer[pos, limit).
     */
    public int pos;
    public int limit;

    public LineReader(InputStream stream, Charset charset) {
        if (charset == null) {
            // throw null raises a NullPointerException.
            throw null;
        } else if (!charset.equals(Encodings.DEFAULT)) {
            throw new IllegalArgumentException("Unsupported encoding");
        } else {
            this.stream = stream;
            this.charset = charset;
            this.buffer = new byte[8192];
        }
    }

    public final void fillBuffer() throws IOException {
        InputStream in = this.stream;
        byte[] buf = this.buffer;
        // With a non-empty buffer, read blocks until it returns at least one byte or -1, so limit
        // is never 0 after a refill.
        int bytesRead = in.read(buf, 0, buf.length);
        if (bytesRead == -1) {
            throw new EOFException();
        }
        this.pos = 0;
        this.limit = bytesRead;
    }

    public final String readLine() throws IOException {
        synchronized (this.stream) {
            if (this.buffer == null) {
                throw new IOException("LineReader is closed");
            } else if (this.pos >= this.limit) {
                fillBuffer();
            }
            int end = this.pos;
            while (end != this.limit) {
                byte[] buf = this.buffer;
                if (buf[end] == 10) {
                    int lineEnd = end;
                    int start = this.pos;
                    // A carriage return can precede the line feed only on a non-empty line. For
                    // "ab\r\n", the LF at index 3 follows a CR at index 2, so "ab" is returned and
                    // pos moves to 4.
                    if (lineEnd != start) {
                        int beforeEnd = end - 1;
                        if (buf[beforeEnd] == 13) {
                            lineEnd = beforeEnd;
                        }
                    }
                    String str = new String(buf, start, lineEnd - start, this.charset.name());
                    this.pos = end + 1;
                    return str;
                }
                end++;
            }
            // No line feed in the buffered bytes: collect chunks until one arrives.
            ByteArrayOutputStream out = new ByteArrayOutputStream((this.limit - this.pos) + 80) {
                @Override
                public final String toString() {
                    int length = this.count;
                    if (length > 0) {
                        byte[] data = this.buf;
                        // A carriage return ending the gathered bytes is dropped, including one
                        // left at the end of a chunk when the line feed opens the next chunk.
                        if (data[length - 1] == 13) {
                            length--;
                        }
                    }
                    try {
                        return new String(this.buf, 0, length, LineReader.this.charset.name());
                    } catch (UnsupportedEncodingException e) {
                        throw new AssertionError(e);
                    }
                }
            };
            while (true) {
                byte[] buf = this.buffer;
                int start = this.pos;
                out.write(buf, start, this.limit - start);
                // Mark the buffer as consumed before refilling it.
                this.limit = -1;
                // If this throws, limit stays -1, so any later readLine sees pos >= limit and
                // refills instead of rereading stale bytes.
                fillBuffer();
                int end2 = this.pos;
                while (end2 != this.limit) {
                    byte[] refilled = this.buffer;
                    if (refilled[end2] == 10) {
                        int lineStart = this.pos;
                        if (end2 != lineStart) {
                            out.write(refilled, lineStart, end2 - lineStart);
                        }
                        this.pos = end2 + 1;
                        return out.toString();
                    }
                    end2++;
                }
            }
        }
    }

    @Override
    public final void close() throws IOException {
        synchronized (this.stream) {
            // A second close finds buffer null and does nothing.
            if (this.buffer != null) {
                this.buffer = null;
                this.stream.close();
            }
        }
    }
}
