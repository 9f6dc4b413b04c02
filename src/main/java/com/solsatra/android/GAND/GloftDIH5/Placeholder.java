/*
 * Declares an empty final class with no fields, methods or explicit constructor.
 */
package com.solsatra.android.GAND.GloftDIH5;

public final class Placeholder {
}
