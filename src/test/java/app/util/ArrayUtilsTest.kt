/*
 * Checks ArrayUtils under Robolectric against exact expected values: a GIF written back byte for
 * byte, a PCR read from a hand-built transport stream packet, binary searches, array sizes,
 * collection copies, traces gated by system properties and null checks. System properties outlive
 * a test, so the @After method clears each trace switch.
 */
package app.util

import android.graphics.Bitmap

import com.bumptech.glide.gifdecoder.GifHeaderParser
import com.bumptech.glide.gifdecoder.StandardGifDecoder
import com.bumptech.glide.load.EncodeStrategy
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter
import com.bumptech.glide.load.resource.UnitTransformation
import com.bumptech.glide.load.resource.gif.GifBitmapProvider
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.load.resource.gif.GifDrawableResource
import com.welsabex.crosshair.R

import common.ActiveEventTrace
import common.NoopEventTrace
import common.PacketBuffer
import request.RequestInfo

import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

import java.io.File
import java.nio.ByteBuffer

@RunWith(RobolectricTestRunner::class)
class ArrayUtilsTest {

    private val context = RuntimeEnvironment.getApplication()

    @After
    fun clearTraceSwitches() {
        // The empty suffix clears the master switch, crosshair.trace itself.
        listOf("", ".lateTypes", ".primaryTypes", ".secondaryTypes", ".singleType").forEach {
            System.clearProperty("crosshair.trace$it")
        }
    }

    @Test
    fun writesTheGifBytesUnchanged() {
        // The raw GIF bytes of anim_1 build the drawable and are also the expected file content.
        val bytes = context.resources.openRawResource(R.drawable.anim_1).readBytes()
        val header = GifHeaderParser().setData(bytes).parseHeader()
        val decoder = StandardGifDecoder(GifBitmapProvider(BitmapPoolAdapter()), header, ByteBuffer.wrap(bytes))
        val frame = Bitmap.createBitmap(header.width, header.height, Bitmap.Config.ARGB_8888)
        val drawable = GifDrawable(context, decoder, UnitTransformation.get(), header.width, header.height, frame)
        val file = File.createTempFile("gif", ".gif")
        // encode must succeed and copy the source bytes unchanged; SOURCE is Glide's strategy of
        // caching the original data rather than a transformed one.
        assertTrue(ArrayUtils().encode(GifDrawableResource(drawable), file, Options()))
        assertArrayEquals(bytes, file.readBytes())
        assertEquals(EncodeStrategy.SOURCE, ArrayUtils().getEncodeStrategy(Options()))
        assertTrue(ArrayUtils().handlesResource(file).handles)
    }

    @Test
    fun readsThePcrOnlyOfAnErrorFreePacketOfThePidThatCarriesOne() {
        // Sync byte, PID 0x100, adaptation field of 7 bytes with the PCR flag, PCR base 3.
        val packet = byteArrayOf(0x47, 0x01, 0x00, 0x30, 7, 0x10, 0, 0, 0, 1, 0x80.toByte(), 0)
        // The PID is the low five bits of byte 1 joined to byte 2, giving 0x100; the base is the
        // 32 bits 0, 0, 0, 1 followed by the top bit of 0x80, so 1 shifted left once plus 1 gives
        // 3.
        assertEquals(3L, ArrayUtils.readPcrTimestamp(PacketBuffer(packet), 0, 0x100))
        val unset = -9223372036854775807L
        // Cut after the four header bytes, the packet has no adaptation field left to read.
        assertEquals(unset, ArrayUtils.readPcrTimestamp(PacketBuffer(packet.copyOf(4)), 0, 0x100))
        assertEquals(unset, ArrayUtils.readPcrTimestamp(PacketBuffer(packet), 0, 0x101))
        // 0x81 sets the transport error bit above the same PID bits.
        val errored = packet.copyOf().also { it[1] = 0x81.toByte() }
        assertEquals(unset, ArrayUtils.readPcrTimestamp(PacketBuffer(errored), 0, 0x100))
        // Clearing byte 5 drops the PCR flag while the adaptation field stays.
        val noPcr = packet.copyOf().also { it[5] = 0 }
        assertEquals(unset, ArrayUtils.readPcrTimestamp(PacketBuffer(noPcr), 0, 0x100))
    }

    @Test
    fun searchesTheSortedPartAndInvertsTheInsertionPoint() {
        // Only the first three elements are searched, so the trailing 0 never breaks the sort
        // order.
        val ints = intArrayOf(10, 20, 30, 0)
        assertEquals(1, ArrayUtils.binarySearchInts(ints, 3, 20))
        // 25 belongs at index 2 and comes back as -2 - 1 = -3; 40 belongs at 3, giving -4.
        assertEquals(-3, ArrayUtils.binarySearchInts(ints, 3, 25))
        assertEquals(-4, ArrayUtils.binarySearchInts(ints, 3, 40))
        val longs = longArrayOf(10L, 20L, 30L)
        assertEquals(2, ArrayUtils.binarySearchLongs(longs, 3, 30L))
        assertEquals(-1, ArrayUtils.binarySearchLongs(longs, 3, 5L))
    }

    @Test
    fun sizesArraysToTheNextStep() {
        assertEquals(13, ArrayUtils.idealIntArraySize(10))
        assertEquals(6, ArrayUtils.idealLongArraySize(5))
    }

    /** A collection whose size is only a guess, as a concurrent one's may be. */
    private class Guessed(private val items: List<Any?>, override val size: Int) : AbstractCollection<Any?>() {
        override fun iterator() = items.iterator()
    }

    @Test
    fun copiesCollectionsGrowingTrimmingAndReusingTheCallersArray() {
        // A size guess of 2 with five items: the copy must keep growing until all five fit.
        assertArrayEquals(arrayOf(1, 2, 3, 4, 5), ArrayUtils.toObjectArray(Guessed(listOf(1, 2, 3, 4, 5), 2)))
        // A guess of 5 with only two items: the result is trimmed to length 2.
        assertArrayEquals(arrayOf(1, 2), ArrayUtils.toObjectArray(Guessed(listOf(1, 2), 5)))
        assertSame(ArrayUtils.EMPTY_OBJECTS, ArrayUtils.toObjectArray(emptyList<Any>()))

        val callers = arrayOf<Any?>("x", "x", "x", "x")
        // The caller's array is big enough, so it is filled and returned itself; the slot right
        // after the last element becomes null and the rest keep their values.
        assertSame(callers, ArrayUtils.toTypedArray(listOf("a", "b"), callers))
        assertArrayEquals(arrayOf("a", "b", null, "x"), callers)
        // The empty String array is too small, so a new one is made, and its component type must
        // stay String.
        val grown = ArrayUtils.toTypedArray(Guessed(listOf("a", "b", "c"), 1), arrayOfNulls<String>(0) as Array<Any?>)
        assertArrayEquals(arrayOf("a", "b", "c"), grown)
        assertEquals(String::class.java, grown.javaClass.componentType)
    }

    @Test
    fun givesAnActiveTraceOnlyWhenTracingAndItsGroupAreOn() {
        val label = RequestInfo("decode")
        // Tracing is off at first, so every call gets the no-op trace.
        assertTrue(ArrayUtils.createConfiguredImpl(context, 7, 2, label) is NoopEventTrace)
        System.setProperty("crosshair.trace", "true")
        // The master switch alone is not enough; the group's own flag must be on too.
        assertTrue(ArrayUtils.createConfiguredImpl(context, 7, 2, label) is NoopEventTrace)
        System.setProperty("crosshair.trace.singleType", "true")
        // With both on, value 7 gives an active trace that has already begun; value 8 below gets
        // the no-op one under the same switches.
        val trace = ArrayUtils.createConfiguredImpl(context, 7, 2, label) as ActiveEventTrace
        assertTrue(trace.beginTime >= 0)
        assertEquals(listOf(7, 2, "decode"), listOf(trace.value, trace.type, trace.label))
        // A blank label is stored as null, not as the blank text.
        assertNull((ArrayUtils.createConfiguredImpl(context, 7, 2, RequestInfo(" ")) as ActiveEventTrace).label)
        assertTrue(ArrayUtils.createConfiguredImpl(context, 8, 2, label) is NoopEventTrace)
    }

    @Test
    fun dependencyChecksThrowTheirMessagesOnNull() {
        assertEquals("x", ArrayUtils.requireNonNullProvision("x"))
        val provision = assertThrows(NullPointerException::class.java) { ArrayUtils.requireNonNullProvision(null) }
        assertEquals("Cannot return null from a non-@Nullable @Provides method", provision.message)
        val dependency = assertThrows(IllegalStateException::class.java) { ArrayUtils.checkDependencySet(null, String::class.java) }
        assertEquals("java.lang.String must be set", dependency.message)
    }
}
