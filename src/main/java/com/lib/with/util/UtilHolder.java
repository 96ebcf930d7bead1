/*
 * Declares an empty final class with no members in this package.
 */
package com.lib.with.util;

public final class UtilHolder {
}
