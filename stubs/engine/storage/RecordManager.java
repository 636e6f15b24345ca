/*
 * Stand-in for the phone framework's record manager: named record stores, kept as files in the folder
 * named by system property zootown.data, default ${user.home}/.zootown (stubs/, not the original framework).
 */
package engine.storage;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class RecordManager {
	private static final RecordManager INSTANCE = new RecordManager();

	private RecordManager() {
	}

	public static RecordManager getInstance() {
		return INSTANCE;
	}

	/** A new empty store to write, saved on close; null if the data folder can't be made. */
	public RecordStore createStore(String name) {
		Path file = file(name);
		try {
			Files.createDirectories(file.getParent());
		} catch (IOException e) {
			return null;
		}
		return new RecordStore(file);
	}

	/** The saved store to read; null when there is none. */
	public RecordStore openStore(String name) {
		Path file = file(name);
		if (!Files.isRegularFile(file)) {
			return null;
		}
		try {
			return new RecordStore(file, Files.readAllBytes(file));
		} catch (IOException e) {
			throw new UncheckedIOException("cannot read store " + name, e);
		}
	}

	public static void deleteStore(String name) {
		try {
			Files.deleteIfExists(file(name));
		} catch (IOException e) {
			throw new UncheckedIOException("cannot delete store " + name, e);
		}
	}

	private static Path file(String name) {
		String folder = System.getProperty("zootown.data", System.getProperty("user.home") + "/.zootown");
		return Paths.get(folder).resolve(name.replaceAll("[^A-Za-z0-9._-]", "_"));
	}
}
