package com.comm.neural;

import android.content.Context;

import com.mcu.game.cat.tower.free.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The words that generated names and the word dictionary must not contain, read from the
 * string-array neural_bad_words.
 */
public class BadWordDictionary {
	private static BadWordDictionary instance;
	private final ArrayList<String> words;

	private BadWordDictionary(Context context) {
		words = new ArrayList<String>(Arrays.asList(context.getResources().getStringArray(R.array.neural_bad_words)));
	}

	public static BadWordDictionary getInstance(Context context) {
		if (instance == null) {
			instance = new BadWordDictionary(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * Returns a copy, so callers may change it.
	 */
	public ArrayList<String> getWords() {
		return new ArrayList<String>(words);
	}
}
