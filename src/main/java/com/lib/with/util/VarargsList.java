package com.lib.with.util;

/**
 * The name some callers use for ListFactory; ofInts, ofLongs, ofDoubles and ofStrings are
 * ListFactory's.
 */
public class VarargsList extends ListFactory {
	private VarargsList() {
	}
}
