// Stand-in for Minecraft's FriendlyByteBuf.
package net.minecraft.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;

public class FriendlyByteBuf {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(bytes);
    private DataInputStream in;

    private interface Io<T> {
        T run() throws IOException;
    }

    private <T> T io(Io<T> action) {
        try {
            return action.run();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Reads start after the last write: what was written so far is what is read. */
    private DataInputStream in() {
        if (in == null) {
            in = new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
        }
        return in;
    }

    public FriendlyByteBuf writeNbt(CompoundTag tag) {
        return io(() -> {
            out.writeBoolean(tag != null);
            if (tag != null) {
                tag.write(out);
            }
            return this;
        });
    }

    public CompoundTag readNbt() {
        return io(() -> in().readBoolean() ? (CompoundTag) Tag.read(Tag.TAG_COMPOUND, in()) : null);
    }

    public FriendlyByteBuf writeVarInt(int v) {
        return io(() -> {
            // This stub always writes four bytes, while the game writes a VarInt of one to five
            // bytes.
            out.writeInt(v);
            return this;
        });
    }

    public int readVarInt() {
        return io(() -> in().readInt());
    }

    public FriendlyByteBuf writeUtf(String s) {
        return io(() -> {
            // This stub writes Java's modified UTF-8, while the game writes a VarInt length and
            // plain UTF-8.
            out.writeUTF(s);
            return this;
        });
    }

    public String readUtf() {
        return io(() -> in().readUTF());
    }

}
