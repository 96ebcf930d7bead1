package com.lib.with.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Random numbers, picks and strings from one shared java.util.Random. Ranges given as (min, max)
 * include both ends. A weighted draw averages weight uniform draws over the range, so a weight
 * above 1 favours the middle of the range; a weight of 1 or less is a plain uniform draw.
 */
public class RandomUtil {
	private static final String LETTERS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
	private static RandomUtil instance;
	private final Random random = new Random();

	protected RandomUtil() {
	}

	public static RandomUtil get() {
		if (instance == null) {
			instance = new RandomUtil();
		}
		return instance;
	}

	public static RandomUtil getInstance() {
		return get();
	}

	/**
	 * 0 to n - 1.
	 */
	public int nextInt(int n) {
		return random.nextInt(n);
	}

	public int nextIndex(int n) {
		return nextInt(n);
	}

	public int nextInt(int min, int max) {
		return min + random.nextInt(max - min + 1);
	}

	public int nextIntBetween(int min, int max) {
		return nextInt(min, max);
	}

	public int randomInt(int min, int max) {
		return nextInt(min, max);
	}

	public int nextInRange(int min, int max) {
		return nextInt(min, max);
	}

	public int nextInRange(int min, int max, int weight) {
		int draws = Math.max(1, weight);
		double sum = 0;
		for (int i = 0; i < draws; i++) {
			sum += nextInt(min, max);
		}
		return (int) Math.round(sum / draws);
	}

	public int nextWeighted(int min, int max, int weight) {
		return nextInRange(min, max, weight);
	}

	public int nextBiased(int min, int max, int weight) {
		return nextInRange(min, max, weight);
	}

	public int randomStep(int min, int max, int weight) {
		return nextInRange(min, max, weight);
	}

	/**
	 * min inclusive, max exclusive.
	 */
	public double nextDouble(double min, double max) {
		return min + random.nextDouble() * (max - min);
	}

	public double randomDouble(double min, double max) {
		return nextDouble(min, max);
	}

	/**
	 * True once in n on average.
	 */
	public boolean hasChance(int n) {
		return random.nextInt(n) == 0;
	}

	public boolean oneIn(int n) {
		return hasChance(n);
	}

	public boolean chance(int n) {
		return hasChance(n);
	}

	public <T> T pick(List<T> items) {
		return items.get(random.nextInt(items.size()));
	}

	/**
	 * count different indices from 0 to n - 1, in random order.
	 */
	public ArrayList<Integer> randomIndices(int n, int count) {
		ArrayList<Integer> indices = new ArrayList<>();
		for (int i = 0; i < n; i++) {
			indices.add(i);
		}
		Collections.shuffle(indices, random);
		return new ArrayList<>(indices.subList(0, Math.min(count, n)));
	}

	/**
	 * length letters and digits.
	 */
	public String next(int length) {
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < length; i++) {
			builder.append(LETTERS.charAt(random.nextInt(LETTERS.length())));
		}
		return builder.toString();
	}
}
