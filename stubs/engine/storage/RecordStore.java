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
import java.nio.file.StandardCopyOption;

public class RecordStore {
	private final Path file;
	private final ByteArrayOutputStream bytes;
	private final DataOutputStream out;
	private final DataInputStream in;
	private boolean closed;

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
			writer().writeInt(v);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void writeBoolean(boolean v) {
		try {
			writer().writeBoolean(v);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** Throws UncheckedIOException (an EOFException) when reading past the end. */
	public int readInt() {
		try {
			return reader().readInt();
		} catch (IOException e) {
			throw new UncheckedIOException("read past the end of store " + file.getFileName(), e);
		}
	}

	/** Throws UncheckedIOException (an EOFException) when reading past the end. */
	public boolean readBoolean() {
		try {
			return reader().readBoolean();
		} catch (IOException e) {
			throw new UncheckedIOException("read past the end of store " + file.getFileName(), e);
		}
	}

	/** Saves a written store to its file; closing twice does nothing. */
	public void close() {
		if (closed) {
			return;
		}
		closed = true;
		if (out == null) {
			return;
		}
		try {
			Path tmp = file.resolveSibling(file.getFileName() + ".tmp");
			Files.write(tmp, bytes.toByteArray());
			Files.move(tmp, file, StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			throw new UncheckedIOException("cannot save store " + file.getFileName(), e);
		}
	}

	private DataOutputStream writer() {
		if (out == null || closed) {
			throw new IllegalStateException("store " + file.getFileName() + (closed ? " is closed" : " was opened to read"));
		}
		return out;
	}

	private DataInputStream reader() {
		if (in == null || closed) {
			throw new IllegalStateException("store " + file.getFileName() + (closed ? " is closed" : " was created to write"));
		}
		return in;
	}
}
