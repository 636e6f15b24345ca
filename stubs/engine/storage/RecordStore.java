/* Stand-in for the phone framework's record store: ints and booleans in DataOutput format, one file per store (stubs/, not the original framework) */
package engine.storage;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

public class RecordStore {
	private final Path file;
	private final ByteArrayOutputStream bytes;
	private final DataOutputStream out;
	private final DataInputStream in;

	/** A store to write, saved to file on close. */
	RecordStore(Path file) {
		this.file = file;
		this.bytes = new ByteArrayOutputStream();
		this.out = new DataOutputStream(bytes);
		this.in = null;
	}

	/** A store to read. */
	RecordStore(Path file, byte[] data) {
		this.file = file;
		this.bytes = null;
		this.out = null;
		this.in = new DataInputStream(new ByteArrayInputStream(data));
	}

	public void writeInt(int v) {
		try {
			out.writeInt(v);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void writeBoolean(boolean v) {
		try {
			out.writeBoolean(v);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** Throws UncheckedIOException (an EOFException) when reading past the end. */
	public int readInt() {
		try {
			return in.readInt();
		} catch (IOException e) {
			throw new UncheckedIOException("read past the end of store " + file.getFileName(), e);
		}
	}

	/** Throws UncheckedIOException (an EOFException) when reading past the end. */
	public boolean readBoolean() {
		try {
			return in.readBoolean();
		} catch (IOException e) {
			throw new UncheckedIOException("read past the end of store " + file.getFileName(), e);
		}
	}

	/** Saves a written store to its file. */
	public void close() {
		if (out == null) {
			return;
		}
		try {
			Files.write(file, bytes.toByteArray());
		} catch (IOException e) {
			throw new UncheckedIOException("cannot save store " + file.getFileName(), e);
		}
	}
}
