package com.fr.cache.list;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * A list kept in memory until it grows past its thresholds, then written to a temporary file
 * whose name starts with the given prefix; elements are read back from that file on get. It is
 * serialized as its elements, and read back into memory.
 */
public class FRCacheList extends AbstractList implements Serializable {

	private final int size;
	private final int dimension;
	private final String prefix;
	private final boolean persistent;

	/**
	 * Exactly one store is live. When memory is non-null the list is in memory; when it is null,
	 * offsets, file and access hold it.
	 */
	private transient List memory = new ArrayList();
	// Position and length of each element in the file, once the list is on disk.
	private transient List offsets;
	private transient File file;
	private transient RandomAccessFile access;

	/**
	 * @param size       while the list holds fewer than size elements and the memory in use passes
	 *                   the allowed maximum, it moves to disk; 0 skips that check
	 * @param dimension  the list moves to disk once it holds more than dimension elements
	 * @param prefix     the prefix of the temporary file's name
	 * @param persistent whether the file stays after the program exits
	 */
	public FRCacheList(int size, int dimension, String prefix, boolean persistent) {
		this.size = size;
		this.dimension = dimension;
		this.prefix = prefix;
		this.persistent = persistent;
	}

	public int size() {
		return memory != null ? memory.size() : offsets.size();
	}

	/**
	 * This is synchronized because seek and read share the file pointer with other gets and with
	 * write.
	 */
	public synchronized Object get(int index) {
		if (memory != null) {
			return memory.get(index);
		}
		long[] at = (long[]) offsets.get(index);
		try {
			// The length fits an int because it was taken from a byte array's size.
			byte[] bytes = new byte[(int) at[1]];
			access.seek(at[0]);
			access.readFully(bytes);
			return new ObjectInputStream(new ByteArrayInputStream(bytes)).readObject();
		} catch (IOException | ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	public Object set(int index, Object element) {
		if (memory != null) {
			return memory.set(index, element);
		}
		// The new bytes are appended at the end of the file, and only this index is repointed to
		// them.
		Object old = get(index);
		offsets.set(index, write(element));
		return old;
	}

	public void add(int index, Object element) {
		if (memory != null) {
			memory.add(index, element);
			// The first check fires on the 1001st element when dimension is 1000. The second fires
			// when size is 500, there are 300 elements and the used heap passes 80% of the
			// maximum.
			if (memory.size() > dimension || (size > 0 && memory.size() < size && memoryExceeded())) {
				toDisk();
			}
		} else {
			offsets.add(index, write(element));
		}
		// Counting changes lets AbstractList iterators fail fast after a change.
		modCount++;
	}

	public Object remove(int index) {
		modCount++;
		if (memory != null) {
			return memory.remove(index);
		}
		Object old = get(index);
		offsets.remove(index);
		return old;
	}

	public void clear() {
		modCount++;
		if (memory != null) {
			memory.clear();
			return;
		}
		// Clearing a list on disk drops its file and returns the list to memory mode.
		try {
			access.close();
		} catch (IOException e) {
			// the file is dropped anyway
		}
		file.delete();
		memory = new ArrayList();
		offsets = null;
	}

	private static boolean memoryExceeded() {
		Runtime runtime = Runtime.getRuntime();
		// For example, with a 1024 MB maximum, more than 819.2 MB in use counts as exceeded.
		return runtime.totalMemory() - runtime.freeMemory() > runtime.maxMemory() * 0.8;
	}

	private void toDisk() {
		try {
			file = java.nio.file.Files.createTempFile(prefix, ".cache").toFile();
			if (!persistent) {
				file.deleteOnExit();
			}
			access = new RandomAccessFile(file, "rw");
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		// Elements are written in order, so offsets[i] always describes element i.
		offsets = new ArrayList(memory.size());
		for (int i = 0; i < memory.size(); i++) {
			offsets.add(write(memory.get(i)));
		}
		// This comes last because the loop above still reads memory. Setting it to null switches
		// get, set and size to the file.
		memory = null;
	}

	private synchronized long[] write(Object element) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(element);
			out.close();
			// Each write appends, so bytes already written never move and older offsets stay
			// valid.
			long position = access.length();
			access.seek(position);
			access.write(bytes.toByteArray());
			// The pair is {position, byte length}.
			return new long[]{position, bytes.size()};
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private void writeObject(ObjectOutputStream out) throws IOException {
		out.defaultWriteObject();
		// A copy of every element is written, read back from the file if needed, so the stream
		// never refers to the file.
		out.writeObject(new ArrayList(this));
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		// A deserialized list always starts in memory, with offsets, file and access null.
		memory = (List) in.readObject();
	}
}
