/*
 * Serves two roles: an instance plugs into Glide to write a GIF drawable's raw bytes to a file,
 * and it answers the releaser and continuation callbacks with fixed no-op or always-true results.
 * Its companion object gathers stateless helpers: a transport stream header reader that extracts a
 * clock value, binary searches over the filled prefix of primitive arrays, capacity rounding,
 * collection-to-array copies that trust the iterator over the reported size, and factories that
 * return an active or no-op event trace depending on runtime flags. No helper keeps mutable state
 * between calls.
 */
package app.util

import android.content.Context
import android.content.res.Configuration
import android.util.Log

import async.DecodeResult
import async.ResultContinuation
import async.Results

import callback.ResourceReleaser

import com.bumptech.glide.load.EncodeStrategy
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.ResourceEncoder
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.util.ByteBufferUtil

import common.ActiveEventTrace
import common.ConfigSource
import common.DataReleaser
import common.EventTrace
import common.InfoProvider
import common.NoopEventTrace
import common.PacketBuffer
import common.TaskRunner
import common.TextChecks
import common.TraceFlag
import common.TraceFlags
import common.TraceSwitch

import request.RequestInfo

import java.io.File
import java.io.IOException
import java.util.Objects

class ArrayUtils() : ResourceReleaser, DataReleaser, ResourceEncoder<GifDrawable>, ResultContinuation {

    constructor(configSource: ConfigSource, taskRunner: TaskRunner, infoProvider: InfoProvider) : this()

    constructor(flag: Boolean, configuration: Configuration) : this()

    /**
     * Copies the drawable's backing buffer into the file and returns true only if the copy
     * completes; an IOException is turned into false and logged under the GifEncoder tag only when
     * that tag is loggable at WARN.
     */
    override fun encode(data: Resource<GifDrawable>, file: File, options: Options): Boolean {
        val resource = data.get()
        var result = false
        try {
            ByteBufferUtil.toFile(resource.buffer, file)
            result = true
        } catch (e: IOException) {
            if (Log.isLoggable("GifEncoder", Log.WARN)) {
                Log.w("GifEncoder", "Failed to encode GIF drawable data", e)
            }
        }
        return result
    }



    /**
     * SOURCE tells Glide this encoder writes the original, unmodified data, which matches encode
     * dumping the drawable's raw buffer unchanged.
     */
    override fun getEncodeStrategy(options: Options): EncodeStrategy {
        return EncodeStrategy.SOURCE
    }

    override fun release(data: Any?) {}


    /**
     * Answers every input, including null, with a result wrapping true.
     */
    override fun handlesResource(data: Any?): DecodeResult {
        return Results.of(true)
    }

    companion object {
        /**
         * Shared zero-length array that toObjectArray returns for empty input, so no allocation is
         * made.
         */
        @JvmField
        val EMPTY_OBJECTS: Array<Any?> = arrayOfNulls<Any>(0)

        @JvmField
        val EMPTY_INTS = IntArray(0)

        /**
         * Parses a transport stream packet header at offset. Returns -9223372036854775807L
         * when the packet is too short, has its error bit set, has another PID, or carries no PCR.
         */
        @JvmStatic
        fun readPcrTimestamp(packet: PacketBuffer, offset: Int, pcrPid: Int): Long {
            packet.setPosition(offset)
            // Five bytes are the minimum needed to read the 4-byte header plus the adaptation
            // field length byte.
            if (packet.limit - packet.position < 5) {
                return -9223372036854775807L
            } else {
                // In the header word, bit 0x800000 is the error flag, bits 8 to 20 hold the 13-bit
                // PID and bit 0x20 marks an adaptation field.
                val header = packet.readInt()
                // The conditions run in order and each readUnsignedByte consumes a byte, so the
                // length byte is read only when an adaptation field exists, and the flags byte
                // only when the length is at least 7 and 7 bytes remain for the flags and six
                // clock bytes; flag bit 0x10 must be set.
                return if ((0x800000 and header) != 0) {
                    -9223372036854775807L
                } else if ((header shr 8 and 0x1FFF) != pcrPid) {
                    -9223372036854775807L
                } else if (header and 32 != 0
                    && packet.readUnsignedByte() >= 7
                    && packet.limit - packet.position >= 7
                    && packet.readUnsignedByte() and 16 == 16
                ) {
                    // Only the first five bytes feed the 33-bit result: byte 0 lands at bit 25,
                    // down to the top bit of byte 4 at bit 0. Example: bytes 00 00 00 01 80 give 1
                    // + 1 = 2 plus 0x80 shr 7 = 1, so 3.
                    val pcrBytes = ByteArray(6)
                    packet.readBytes(pcrBytes, 0, 6)
                    // Masking with 255 maps each signed byte to 0..255 so a negative byte does not
                    // sign-extend into the shifted value.
                    val pcrByte1 = pcrBytes[0].toLong() and 255L
                    val pcrByte2 = pcrBytes[1].toLong() and 255L
                    val pcrByte3 = pcrBytes[2].toLong() and 255L
                    val pcrByte4 = pcrBytes[3].toLong() and 255L
                    val pcrByte5 = pcrBytes[4].toLong() and 255L
                    (pcrByte2 shl 17) or (pcrByte1 shl 25) or (pcrByte3 shl 9) or (pcrByte4 + pcrByte4) or (pcrByte5 shr 7)
                } else {
                    -9223372036854775807L
                }
            }
        }

        /**
         * Searches only a[0 until size], which must be sorted ascending; with duplicates any equal
         * index may be returned. A miss returns the bitwise inverse of the insertion point, which
         * is always negative. Example: a = [10, 20, 30], key 25: mid 1 sets low to 2, mid 2 sets
         * high to 1, and the result is inv(2) = -3.
         */
        @JvmStatic
        fun binarySearchInts(a: IntArray, size: Int, key: Int): Int {
            var low = 0
            var high = size - 1
            while (low <= high) {
                // ushr halves the sum as unsigned, so a sum above Int.MAX_VALUE still yields the
                // right midpoint instead of a negative index.
                val mid = ((high + low).ushr(1))
                val midVal = a[mid]
                if (midVal < key) low = mid+1
                else if (midVal > key) high = mid-1
                else return mid // key found
            }
            return low.inv() // key not found, inverted
        }

        /**
         * Same contract as binarySearchInts for long keys; a negative result r means the key
         * belongs at index inv(r).
         */
        @JvmStatic
        fun binarySearchLongs(a: LongArray, size: Int, key: Long): Int {
            var low = 0
            var high = size - 1

            while (low <= high) {
                val mid = ((high + low).ushr(1))
                val midVal = a[mid]

                if (midVal < key) low = mid+1
                else if (midVal > key) high = mid-1
                else return mid // key found
            }
            return low.inv() // key not found, inverted
        }



        @JvmStatic
        fun equalsNullable(a: Any?, b: Any?): Boolean {
            // Identity covers two nulls and the same object; equals is called only on a non-null
            // a, so null against non-null is false.
            return a === b || (a != null && a.equals(b))
        }

        /**
         * Rounds a count through the byte sizing below: 10 ints are 40 bytes, rounded to 52,
         * giving 13 slots.
         */
        @JvmStatic
        fun idealIntArraySize(need: Int): Int {
            return idealByteArraySize(need * 4) / 4
        }

        /**
         * Uses 8 bytes per long: 5 longs are 40 bytes, rounded to 52, and 52 / 8 gives 6 slots.
         */
        @JvmStatic
        fun idealLongArraySize(need: Int): Int {
            return idealByteArraySize(need * 8) / 8
        }

        /**
         * Picks the smallest 2^i - 12 for i from 4 to 31 that is at least need; need 40 skips 4
         * and 20 and returns 52. A need larger than every candidate comes back unchanged.
         */
        private fun idealByteArraySize(need: Int): Int {
            for (i in 4..32 - 1) {
                if (need <= (1 shl i) - 12) {
                    return (1 shl i) - 12
                }
            }

            return need
        }

        /**
         * Sizes the array from collection.size but trusts the iterator: fewer elements trim the
         * result to the count read, more elements grow it by about half each time it fills.
         */
        @JvmStatic
        fun toObjectArray(collection: Collection<*>): Array<Any?> {
            val size = collection.size
            if (size == 0) {
                return EMPTY_OBJECTS
            }
            val iterator = collection.iterator()
            if (!iterator.hasNext()) {
                return EMPTY_OBJECTS
            }
            var index = 0
            var response = arrayOfNulls<Any>(size)
            while (true) {
                response[index++] = iterator.next()
                if (index >= response.size) {
                    if (!iterator.hasNext()) {
                        return response
                    }
                    val currentCapacity = index
                    // Capacity 4 grows to (4 * 3 + 1) ushr 1 = 6. If overflow keeps the new value
                    // from exceeding the old, it jumps to Int.MAX_VALUE - 2, and OutOfMemoryError
                    // is thrown once that limit is already reached.
                    var newCapacity: Int = (currentCapacity * 3 + 1).ushr(1)
                    if (newCapacity <= currentCapacity) {
                        if (currentCapacity >= Integer.MAX_VALUE - 2) {
                            throw OutOfMemoryError()
                        }
                        newCapacity = Integer.MAX_VALUE - 2
                    }
                    response = response.copyOf(newCapacity)

                } else if (!iterator.hasNext()) {
                    // Iteration ended before the array filled, so the copy keeps exactly index
                    // entries.
                    return response.copyOf(index)
                }
            }
        }

        @JvmField
        val EMPTY_OBJECT_ARRAY: Array<Any?> = arrayOfNulls<Any>(0)

        /**
         * Follows the Collection.toArray(T[]) convention: elements go into the caller's array when
         * it is large enough, otherwise into a new array; leftover room gets a null right after
         * the last element. Example: two elements into a length-4 array fill slots 0 and 1, null
         * slot 2 and leave slot 3 as it was.
         */
        @JvmStatic
        fun toTypedArray(collection: Collection<*>, array: Array<Any?>): Array<Any?> {
            val size = collection.size
            if (size == 0) {
                // An empty collection writes only the leading null, when there is a slot, and
                // returns the caller's array.
                if (array.isNotEmpty()) {
                    array[0] = null
                }
                return array
            }

            val iterator = collection.iterator()
            if (!iterator.hasNext()) {
                if (array.isNotEmpty()) {
                    array[0] = null
                }
                return array
            }

            var index = 0
            @Suppress("UNCHECKED_CAST")
            var result = if (size <= array.size) array else {
                // Reflection keeps the runtime component type of the supplied array, so a
                // String-typed argument yields a String-typed result.
                java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
            }
            while (true) {
                result.set(index++, iterator.next())
                if (index >= result.size) {
                    if (!iterator.hasNext()) {
                        return result
                    }
                    val currentCapacity = index
                    var newCapacity = (currentCapacity * 3 + 1).ushr(1)
                    if (newCapacity <= currentCapacity) {
                        if (currentCapacity >= Integer.MAX_VALUE - 2) {
                            throw OutOfMemoryError()
                        }
                        newCapacity = Integer.MAX_VALUE - 2
                    }
                    result = result.copyOf(newCapacity)
                } else if (!iterator.hasNext()) {
                    // A newly allocated array is trimmed to the count; the caller's own array is
                    // returned as is, with the null terminator written.
                    if (result !== array) {
                        result = result.copyOf(index)
                        return result
                    }
                    result.set(index, null)
                    return result
                }
            }
        }

        /**
         * The when checks value - 2, but ActiveEventTrace receives the original value.
         * For example, 7 becomes 5 and is gated by singleType.
         */
        @JvmStatic
        fun createCompatImpl(context: Context, value: Int): EventTrace {
            // A no-op trace results when the switch is off, the shifted value is in no group, or
            // the group's flag is not true: value 22 maps to 20 and needs lateTypes, while value 1
            // maps to -1 and always yields NoopEventTrace.
            if (TraceSwitch.isEnabled()) {
                // each group of types is switched on by its own flag
                val traceFlag: TraceFlag? = when (value - 2) {
                    20, 21 -> TraceFlags.lateTypes
                    2, 3, 6, 7, 8 -> TraceFlags.primaryTypes
                    4, 9, 10, 11, 12, 13 -> TraceFlags.secondaryTypes
                    5 -> TraceFlags.singleType
                    else -> null
                }
                if (traceFlag != null && traceFlag.get() as Boolean) {
                    return ActiveEventTrace(context, value)
                }
            }

            return NoopEventTrace()
        }

        @JvmStatic
        fun createConfiguredImpl(
            context: Context,
            value: Int,
            type: Int,
            config: RequestInfo
        ): EventTrace {
            // Only an active trace is configured: begin runs before the type and label are set,
            // and the label is applied only when TextChecks.hasText accepts it.
            val trace = createCompatImpl(context, value)
            if (trace is ActiveEventTrace) {
                trace.begin()
                trace.setType(type)
                if (TextChecks.hasText(config.label)) {
                    trace.setLabel(config.label)
                }
            }
            return trace
        }

        @JvmStatic
        fun requireNonNullProvision(`object`: Any?): Any? {
            // Passes a non-null value through; null raises NullPointerException carrying the
            // @Provides message.
            return Objects.requireNonNull<Any>(
                `object`,
                "Cannot return null from a non-@Nullable @Provides method"
            )
        }

        @JvmStatic
        fun checkDependencySet(dependency: Any?, dependencyClass: Class<*>) {
            // Any non-null value passes; null throws with the class's canonical name, which reads
            // as null for a class without one, such as an anonymous class.
            if (dependency == null) {
                throw IllegalStateException("${dependencyClass.canonicalName} must be set")
            }
        }
    }
}
