package app.text

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

import java.io.ByteArrayInputStream
import java.io.EOFException
import java.io.IOException
import java.nio.charset.StandardCharsets

class LineReaderTest {

    private fun reader(text: String): LineReader {
        // The text is encoded with the same charset the reader is given, the only one it accepts.
        return LineReader(ByteArrayInputStream(text.toByteArray(Encodings.DEFAULT)), Encodings.DEFAULT)
    }

    @Test
    fun readsLfAndCrlfLinesThenThrowsAtTheEnd() {
        // CRLF counts as one line end. The empty line between two LFs comes back as "".
        val reader = reader("one\ntwo\r\n\nthree")
        assertEquals("one", reader.readLine())
        assertEquals("two", reader.readLine())
        assertEquals("", reader.readLine())
        // A last line without LF is not returned.
        assertThrows(EOFException::class.java) { reader.readLine() }
    }

    @Test
    fun joinsALineAcrossABufferRefillAndDropsACrSplitFromItsLf() {
        // The first line outgrows the 8192-byte buffer; the second ends the second buffer with
        // its CR, and the third buffer starts with the LF.
        val long = "x".repeat(9000)
        // The long line and its LF take bytes 0 to 9000. Then 16384 - 1 - 9001 = 7382 y's put the
        // CR at byte 16383, the last byte of the second buffer.
        val split = "y".repeat(8192 * 2 - 1 - 9001)
        val reader = reader("$long\n$split\r\nlast\n")
        assertEquals(long, reader.readLine())
        assertEquals(split, reader.readLine())
        assertEquals("last", reader.readLine())
    }

    @Test
    fun refusesAnotherCharset() {
        assertThrows(IllegalArgumentException::class.java) {
            LineReader(ByteArrayInputStream(ByteArray(0)), StandardCharsets.UTF_8)
        }
    }

    @Test
    fun refusesToReadOnceClosed() {
        val reader = reader("one\n")
        reader.close()
        // The message is compared exactly, so changing its text breaks this test.
        assertEquals("LineReader is closed", assertThrows(IOException::class.java) { reader.readLine() }.message)
    }
}
