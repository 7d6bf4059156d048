// Stand-in for Minecraft's FriendlyByteBuf: a byte buffer that packets write into and read back from.
package net.minecraft.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;

public class FriendlyByteBuf {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(bytes);
    private DataInputStream in;

    /** Switches the buffer from writing to reading what was written. */
    public FriendlyByteBuf flip() {
        in = new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
        return this;
    }

    public void writeInt(int value) { io(() -> out.writeInt(value)); }
    public int readInt() { return io(() -> in.readInt()); }

    /**
     * Strings use Java's modified UTF-8 with a two-byte length here, whereas the real buffer
     * writes a VarInt length and caps strings at 32767 characters.
     */
    public FriendlyByteBuf m_130070_(String value) { io(() -> out.writeUTF(value)); return this; }
    public String m_130277_() { return io(() -> in.readUTF()); }

    public FriendlyByteBuf m_130085_(ResourceLocation id) { return m_130070_(id.toString()); }
    public ResourceLocation m_130281_() { return new ResourceLocation(m_130277_()); }

    public FriendlyByteBuf m_130079_(CompoundTag tag) { io(() -> tag.write(out)); return this; }
    public CompoundTag m_130260_() { return io(() -> CompoundTag.read(in)); }

    private interface IoAction<T> { T run() throws IOException; }
    private interface IoWrite { void run() throws IOException; }

    private static <T> T io(IoAction<T> action) {
        try { return action.run(); } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    private static void io(IoWrite action) {
        io(() -> { action.run(); return null; });
    }
}
