// Play Games replacement (see Games): a loaded value.
package com.google.android.gms.games;

public class AnnotatedData<T> {
	private final T data;

	AnnotatedData(T data) {
		this.data = data;
	}

	/** Null when there is nothing, e.g. no score of the player on the board. */
	public T get() {
		return data;
	}
}
