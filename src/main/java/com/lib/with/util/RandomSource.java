package com.lib.with.util;

/**
 * The name some callers use for RandomUtil; get() and getInstance() give the shared RandomUtil.
 */
public class RandomSource extends RandomUtil {
	private RandomSource() {
	}
}
