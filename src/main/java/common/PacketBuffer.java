/*
 * A cursor over a whole byte array: each read advances position, which setPosition can move, and
 * limit is the array length. Reads do not check limit, so running past the end throws the array's
 * index exception.
 */
package common;

/**
 * Reads big-endian values from a byte array, from position up to limit.
 */
public final class PacketBuffer {
    private final byte[] data;
    private int position;
    private final int limit;

    public PacketBuffer(byte[] data) {
        this.data = data;
        this.limit = data.length;
    }

    public int getPosition() {
        return position;
    }

    public int getLimit() {
        return limit;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int readUnsignedByte() {
        return data[position++] & 0xFF;
    }

    public int readInt() {
        // Most significant byte first: the bytes 00 00 01 02 read as 258.
        return readUnsignedByte() << 24 | readUnsignedByte() << 16 | readUnsignedByte() << 8 | readUnsignedByte();
    }

    public void readBytes(byte[] dst, int offset, int length) {
        System.arraycopy(data, position, dst, offset, length);
        position += length;
    }
}
