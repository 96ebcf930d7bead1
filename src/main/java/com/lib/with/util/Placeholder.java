/*
 * Declares an empty final class that has no members.
 */
package com.lib.with.util;

public final class Placeholder
{
}
