/*
 * Declares no members, so implementing it adds no methods to a class.
 */
package com.solsatra.android.GAND.GloftDIH5.S854x480;

public interface EmptyMarker {
}
