/*
 * Declares no members; being final, it cannot be subclassed.
 */
package com.lib.with.util;

public final class Constants {
}
