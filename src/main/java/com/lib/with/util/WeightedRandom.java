package com.lib.with.util;

/**
 * The name some callers use for RandomUtil; get() and getInstance() give the shared RandomUtil.
 */
public class WeightedRandom extends RandomUtil {
	private WeightedRandom() {
	}
}
