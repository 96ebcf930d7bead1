/*
 * Holds no members; it is an empty final class.
 */
package com.lib.with.vtil;

public final class WidgetConstants
{
}
