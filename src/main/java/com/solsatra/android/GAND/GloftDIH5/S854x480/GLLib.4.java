package com.solsatra.android.GAND.GloftDIH5.S854x480;
import engine.ui.graphics.Canvas;
import engine.ui.graphics.ScaleHelper;

public abstract class GLLib extends ScaleHelper implements Runnable {

	// Render pipeline
	static boolean dirty;
	static int imageHeight;
	static int imageWidth;
	static int destX;
	static int destY;
	static int outWidth;
	static int outHeight;
	static final int fixedOffset;
	static final int degreesInCircle;
	static final int angleBias;
	static int dirtyFlags;
	static int[][] clipTable;

	private static final int[] renderScaledImage(Canvas canvas, byte[] pixels, int[] palette, int[] dest, int destX,
			int destY, int width, int height, int alpha, int scaleY, int scale, boolean hasAlpha, boolean hasScale,
			int mirror, boolean useClip) {
		int length = pixels.length;
		int mirrorNoFlip = mirror & ~1;
		int flipFlags;
		// With the quarter-turn bit set, every transform goes through transformIndexed. Otherwise
		// bit 1 is taken out of mirror and applied while sampling, so transformIndexed only
		// handles the remaining bits.
		if ((mirror & 4) != 0) {
			flipFlags = 0;
		} else {
			// without rotation the horizontal flip is applied while sampling
			flipFlags = mirror;
			mirror = mirrorNoFlip;
		}
		int[] buffer;
		byte[] source;
		if (mirror != 0) {
			// The transposed image swaps its dimensions. imageHeight and imageWidth serve as
			// temporaries and keep the size before the swap.
			if ((mirror & 4) != 0) {
				imageHeight = height;
				imageWidth = width;
				width = imageHeight;
				height = imageWidth;
			}
			source = Sprite.transformIndexed(pixels, width, height, mirror, (byte[]) null);
			buffer = Sprite.ensureBuffer(null, width, height);
		} else {
			buffer = dest;
			source = pixels;
		}
		// Scaled sizes round up, so any nonzero remainder still gets a pixel. Example: width 10 at
		// 25 percent gives 250 / 100 = 2, plus 1, so 3 columns.
		int scaledWidth = width * alpha / 100 + (alpha * width % 100 != 0 ? 1 : 0);
		int scaledHeight = height * scaleY / 100 + (scaleY * height % 100 != 0 ? 1 : 0);
		outWidth = scaledWidth;
		outHeight = scaledHeight;
		int[] result;
		if (scaledWidth > 0 && scaledHeight > 0) {
			// source steps per destination pixel, 8 fractional bits
			int stepX = (width << 8) / scaledWidth;
			// Example: 10 source rows stretched to 20 give (10 << 8) / 20 = 128, which is half a
			// source row per output row.
			int stepY = (height << 8) / scaledHeight;
			int clipX = getRenderTarget(canvas, false);
			int clipY = getViewX(canvas, false);
			int clipWidth = pickSurfaceHandle(canvas, false);
			int clipHeight = getViewY(canvas, false);
			int visibleWidth;
			int skipX;
			// skipX counts output columns cut off on the left. endX below is the exclusive end
			// column in the same scaled space.
			if (destX < clipX) {
				visibleWidth = scaledWidth - (clipX - destX);
				if (visibleWidth <= 0) {
					return null;
				}
				skipX = clipX - destX;
				destX = clipX;
			} else {
				visibleWidth = scaledWidth;
				skipX = 0;
			}
			int skipY;
			if (destY < clipY) {
				scaledHeight -= clipY - destY;
				if (scaledHeight <= 0) {
					return null;
				}
				skipY = clipY - destY;
				destY = clipY;
			} else {
				skipY = 0;
			}
			int endX;
			if (destX + visibleWidth > clipX + clipWidth) {
				visibleWidth = clipX + clipWidth - destX;
				if (visibleWidth <= 0) {
					return null;
				}
				endX = skipX + visibleWidth;
			} else {
				endX = scaledWidth;
			}
			if (destY + scaledHeight > clipY + clipHeight) {
				scaledHeight = clipY + clipHeight - destY;
				if (scaledHeight <= 0) {
					return null;
				}
				int endY = skipY + scaledHeight;
			}
			// Rows are sent out in chunks that fit the buffer. A buffer shorter than one visible
			// row gives 0 rows per chunk, and nothing is drawn.
			int rowsPerChunk = buffer.length / visibleWidth;
			if (rowsPerChunk <= 0) {
				result = null;
			} else {
				if (scale < 0) {
					// opaque: the buffer is filled backwards, last row first
					int chunkSize = rowsPerChunk * visibleWidth;
					int srcStartX;
					// Columns are written right to left. Without the flip the source is also read
					// right to left, with a negative step. With the flip it is read forwards from
					// the mirrored start.
					if ((flipFlags & 1) != 0) {
						srcStartX = (scaledWidth - endX) * stepX;
					} else {
						srcStartX = (endX - 1) * stepX;
						stepX = -stepX;
					}
					// The backward fill writes the odd-sized chunk first, at the bottom, so every
					// later chunk is full. Example: 10 rows at 4 rows per chunk are written as 2
					// rows at destY + 8, then 4 at destY + 4, then 4 at destY.
					int rowsLeft = scaledHeight - scaledHeight / rowsPerChunk * rowsPerChunk;
					if (rowsLeft == 0) {
						rowsLeft = rowsPerChunk;
					}
					int writeIndex = rowsLeft * visibleWidth;
					int srcY = (skipY + scaledHeight) * stepY;
					int chunkRows = rowsLeft;
					int chunkY = destY + scaledHeight - rowsLeft;
					// scaledHeight is used up as the row counter here.
					while (--scaledHeight >= 0) {
						srcY -= stepY;
						// srcIndex carries 8 fractional bits across the whole row, so the row
						// offset is shifted up too. The index is shifted down only when a pixel is
						// read.
						int srcIndex = ((srcY >> 8) * width << 8) + srcStartX;
						int column = endX;
						while (true) {
							column--;
							if (column < skipX) {
								break;
							}
							writeIndex--;
							buffer[writeIndex] = palette[source[srcIndex >> 8] & 0xff];
							srcIndex += stepX;
						}
						if (--rowsLeft == 0) {
							if (useClip) {
								drawRgbRegionSimple(canvas, buffer, 0, visibleWidth, destX, chunkY, visibleWidth, chunkRows,
										hasAlpha);
							}
							chunkRows = rowsPerChunk;
							chunkY -= rowsPerChunk;
							writeIndex = chunkSize;
							rowsLeft = rowsPerChunk;
						}
					}
				} else {
					int srcStartX;
					if ((flipFlags & 1) != 0) {
						srcStartX = (scaledWidth - skipX - 1) * stepX;
						stepX = -stepX;
					} else {
						srcStartX = skipX * stepX;
					}
					int rowsLeft;
					if (!hasScale && !hasAlpha) {
						// In this path the low byte of scale replaces every palette alpha.
						int alphaBits = (scale & 0xff) << 24;
						int row = 0;
						int srcY = skipY * stepY;
						rowsLeft = rowsPerChunk;
						int writeIndex = 0;
						while (row < scaledHeight) {
							int srcRow = (srcY >> 8) * width;
							int column = 0;
							int srcX = srcStartX;
							while (column < visibleWidth) {
								buffer[writeIndex] = palette[source[(srcX >> 8) + srcRow] & 0xff] & 0xffffff | alphaBits;
								column++;
								srcX += stepX;
								writeIndex++;
							}
							if (--rowsLeft == 0) {
								if (useClip) {
									drawRgbRegionSimple(canvas, buffer, 0, visibleWidth, destX, destY, visibleWidth,
											rowsPerChunk, true);
								}
								destY += rowsPerChunk;
								writeIndex = 0;
								rowsLeft = rowsPerChunk;
							}
							row++;
							srcY += stepY;
						}
					} else if (!hasScale && hasAlpha) {
						int alphaBits = (scale & 0xff) << 24;
						int row = 0;
						int srcY = skipY * stepY;
						rowsLeft = rowsPerChunk;
						int writeIndex = 0;
						while (row < scaledHeight) {
							int srcRow = (srcY >> 8) * width;
							int column = 0;
							int srcX = srcStartX;
							while (column < visibleWidth) {
								int color = palette[source[(srcX >> 8) + srcRow] & 0xff] & 0xffffff;
								// magenta (0xFF00FF) and black stay fully transparent
								if (color != 16711935 && color != 0) {
									buffer[writeIndex] = color | alphaBits;
									writeIndex++;
								} else {
									buffer[writeIndex] = 0;
									writeIndex++;
								}
								column++;
								srcX += stepX;
							}
							if (--rowsLeft == 0) {
								if (useClip) {
									drawRgbRegionSimple(canvas, buffer, 0, visibleWidth, destX, destY, visibleWidth,
											rowsPerChunk, true);
								}
								destY += rowsPerChunk;
								writeIndex = 0;
								rowsLeft = rowsPerChunk;
							}
							row++;
							srcY += stepY;
						}
					} else {
						int row = 0;
						int srcY = skipY * stepY;
						rowsLeft = rowsPerChunk;
						int writeIndex = 0;
						while (row < scaledHeight) {
							int srcRow = (srcY >> 8) * width;
							int column = 0;
							int srcX = srcStartX;
							while (column < visibleWidth) {
								int srcIndex = (srcX >> 8) + srcRow;
								// The palette alpha is scaled by scale / 256. Example: alpha 200
								// with scale 128 gives 100.
								int pixelAlpha = ((palette[source[srcIndex] & 0xff] >> 24 & 0xff) * scale >> 8 & 0xff & 0xff) << 24;
								buffer[writeIndex] = palette[source[srcIndex] & 0xff] & 0xffffff | pixelAlpha;
								column++;
								srcX += stepX;
								writeIndex++;
							}
							if (--rowsLeft == 0) {
								if (useClip) {
									drawRgbRegionSimple(canvas, buffer, 0, visibleWidth, destX, destY, visibleWidth,
											rowsPerChunk, true);
								}
								destY += rowsPerChunk;
								writeIndex = 0;
								rowsLeft = rowsPerChunk;
							}
							row++;
							srcY += stepY;
						}
					}
					// A partial last chunk is still pending unless rowsLeft was just reset to
					// rowsPerChunk.
					if (useClip && rowsLeft != rowsPerChunk) {
						drawRgbRegionSimple(canvas, buffer, 0, visibleWidth, destX, destY, visibleWidth,
								rowsPerChunk - rowsLeft, true);
					}
				}
				// With useClip the pixels are already on the canvas, so null is returned.
				// Otherwise the filled buffer is returned undrawn.
				result = useClip ? null : buffer;
			}
		} else {
			result = null;
		}
		return result;
	}

	/**
	 * Rotates an indexed image by rotation_angle around its pivot, into a buffer of the rotated
	 * bounding size. Pixels that fall outside the source become 0. When transform is 0, tmp4x4 is
	 * written directly and must hold rot_img_width * rot_img_height entries.
	 */
	private static final int[] renderRotatedImage(Canvas canvas, byte[] pixels, int[] palette, int[] tmp4x4,
			int dx, int dy, int src_width, int src_height, int rotation_angle, int transform, boolean drawImage) {
		if ((transform & 4) != 0) {
			// fold the quarter-turn flag into the angle
			rotation_angle += 90 * degreesInCircle / 360;
			transform &= ~4;
		}
		int[] buffer;
		if (transform != 0) {
			pixels = Sprite.transformIndexed(pixels, src_width, src_height, transform, (byte[]) null);
			buffer = Sprite.ensureBuffer(null, src_width, src_height);
		} else {
			buffer = tmp4x4;
		}

		// This is the cosine only if angleBias equals a quarter of degreesInCircle.
		int cos_rotation = sinFixed(angleBias - rotation_angle);
		int sin_rotation = sinFixed(rotation_angle);

		// get the rotated image size
		measureDelta(cos_rotation, sin_rotation, src_width, src_height, Sprite.tempPair);

		int rot_img_width = Sprite.tempPair[0];
		int rot_img_height = Sprite.tempPair[1];

		int pivot_x;
		int pivot_y;
		if (0 != 0) {
			pivot_x = src_width - getPivotY();
			pivot_y = getPivotX();
		} else {
			pivot_x = getPivotX();
			pivot_y = getPivotY();
		}

		int origin_x = (src_width >> 1) - pivot_x;
		int origin_y = (src_height >> 1) - pivot_y;

		rotatePointByAngle(rotation_angle, origin_x, origin_y, Sprite.tempPair);

		int disp_x = dx + (Sprite.tempPair[0] - rot_img_width / 2 + pivot_x);
		int disp_y = dy + (Sprite.tempPair[1] - rot_img_height / 2 + pivot_y);

		int rot_img_width_half = rot_img_width >> 1;
		int rot_img_height_half = rot_img_height >> 1;

		// constant deltas for determining rotation
		int column_delta_x = rot_img_height_half * cos_rotation;
		int column_delta_y = -rot_img_height_half * sin_rotation;

		int rot_img_rel_x = rot_img_width_half - (rot_img_width - src_width >> 1);
		int rot_img_rel_y = rot_img_height_half - (rot_img_height - src_height >> 1);

		int row_delta_x = -(rot_img_width_half * cos_rotation);
		int row_delta_y = -(rot_img_width_half * sin_rotation);

		// iRow walks output columns and iCol walks output rows. dst_index advances by
		// rot_img_width, so buffer ends up row-major.
		for (int iRow = 0; iRow < rot_img_width; iRow++) {
			int column_origin_x = row_delta_y - column_delta_x;
			int column_origin_y = column_delta_y - row_delta_x;
			int dst_index = iRow;
			for (int iCol = 0; iCol < rot_img_height; iCol++) {

				// convert back from fixed-point arithmetic to ints
				int src_x = roundDiv256(column_origin_x) + rot_img_rel_x;
				int src_y = roundDiv256(column_origin_y) + rot_img_rel_y;

				column_origin_x += cos_rotation;
				column_origin_y += sin_rotation;

				// check if inside original image
				if (src_x >= 0 && src_y >= 0 && src_x < src_width && src_y < src_height) {
					buffer[dst_index] = palette[pixels[src_x + src_y * src_width] & 0xff];
				} else {
					// pixel is outside the original image, create a fully transparent pixel
					buffer[dst_index] = 0;
				}
				dst_index += rot_img_width;
			}
			row_delta_y += sin_rotation;
			row_delta_x += cos_rotation;
		}

		// update the output coords
		destX = disp_x;
		destY = disp_y;
		outWidth = rot_img_width;
		outHeight = rot_img_height;

		// The output coordinates above are set whether or not the image is drawn.
		if (drawImage) {
			drawRgbRegionSimple(canvas, buffer, 0, rot_img_width, disp_x, disp_y, rot_img_width, rot_img_height, true);
		}

		return drawImage ? null : buffer;
	}

	private static final int[] renderPalettedImage(Canvas canvas, byte[] pixels,
			int[] palette, int[] dest, int destX, int destY, int width, int height,
			int alpha, boolean useClip) {
		int[] remapped = remapBytes(pixels, palette, dest);
		return blitEffect(canvas, remapped, dest, destX, destY, width, height, alpha, useClip);
	}

	private static final int[] renderPalettedEffect(Canvas canvas,
			byte[] pixels, int[] palette, int[] dest, int pixelCount, int color,
			boolean hasAlpha, boolean blend) {
		int[] remapped = remapBytes(pixels, palette, dest);
		return copyWithColor(canvas, remapped, dest, pixelCount, color, hasAlpha, blend);
	}

	/**
	 * Applies at most one effect, chosen by the first set bit of dirtyFlags in the order tested.
	 * With no bit set it returns null. destX, destY, outWidth and outHeight are set before any
	 * effect runs.
	 */
	static final int[] renderByFlags(Canvas canvas, int[] pixels, int x, int y, int width, int height,
			int transform, boolean hasAlpha, boolean useBlend, boolean draw) {
		dirty = hasAlpha;
		imageHeight = width;
		imageWidth = height;
		outWidth = width;
		outHeight = height;
		destX = x;
		destY = y;
		int[] transformed;
		if ((dirtyFlags & 0x5600) != 0) {
			if ((transform & 4) != 0) {
				imageHeight = height;
				imageWidth = width;
				width = imageHeight;
				height = imageWidth;
			}
			transformed = Sprite.transformRgb(pixels, width, height, transform, null);
		} else {
			transformed = pixels;
		}
		int[] buffer = Sprite.ensureBuffer(transformed, width, height);

		if ((dirtyFlags & 0x2000) != 0) {
			if (1 != 0) {
				boolean blend = resolveFlag(useBlend, clipTable[13][0]);
				return blitScaled(canvas, transformed, buffer, x, y, width, height, getScaleX(), getScaleY(),
						clipTable[13][2], hasAlpha, blend, transform, draw);
			}
		} else if ((dirtyFlags & 0x20000) != 0) {
			if (0 != 0) {
				boolean blend = resolveFlag(useBlend, clipTable[17][0]);
				int[] tinted;
				return blitScaled(canvas,
						tinted = grayscaleOrTint(transformed, buffer, width * height, clipTable[17][5], -1, hasAlpha, blend),
						Sprite.ensureBuffer(tinted, width, height), x, y, width, height, getWarpX(), getWarpY(),
						clipTable[17][2], hasAlpha, blend, transform, draw);
			}
		} else if ((dirtyFlags & 0x10000) != 0) {
			if (0 != 0) {
				return blitRotated(canvas, transformed, buffer, x, y, width, height, getSkew(), transform, draw);
			}
		} else if ((dirtyFlags & 0x1000) != 0) {
			if (1 != 0) {
				boolean blend = resolveFlag(useBlend, clipTable[12][0]);
				return applyAlpha(transformed, buffer, width * height, clipTable[12][1], hasAlpha, blend);
			}
		} else if ((dirtyFlags & 0x200) != 0) {
			if (1 != 0) {
				boolean blend = resolveFlag(useBlend, clipTable[9][0]);
				return grayscaleOrTint(transformed, buffer, width * height, clipTable[9][2], clipTable[9][1],
						hasAlpha, blend);
			}
		} else if ((dirtyFlags & 0x400) != 0) {
			if (1 != 0) {
				return blitEffect(canvas, transformed, buffer, x, y, width, height, transform,
						resolveFlag(useBlend, clipTable[10][0]));
			}
		} else if ((dirtyFlags & 0x20) != 0) {
			if (1 != 0) {
				return drawTransformedRegion(canvas, transformed, buffer, x, y, width, height,
						transform, dirtyFlags & 0x1e0, clipTable[5][0], 0, true);
			}
		} else if ((dirtyFlags & 0x40) != 0) {
			if (1 != 0) {
				return drawTransformedRegion(canvas, transformed, buffer, x, y, width, height,
						transform, dirtyFlags & 0x1e0, clipTable[6][0], 0, true);
			}
		} else if ((dirtyFlags & 0x80) != 0) {
			if (0 != 0) {
				return drawTransformedRegion(canvas, transformed, buffer, x, y, width, height,
						transform, dirtyFlags & 0x1e0, clipTable[7][0], clipTable[7][1], true);
			}
		} else if ((dirtyFlags & 0x100) != 0) {
			if (0 != 0) {
				return drawTransformedRegion(canvas, transformed, buffer, x, y, width, height,
						transform, dirtyFlags & 0x1e0, clipTable[8][0], 0, true);
			}
		} else if ((dirtyFlags & 0x4000) != 0) {
			if (1 != 0) {
				return copyWithColor(canvas, transformed, buffer, width * height, clipTable[14][0], hasAlpha,
						useBlend);
			}
		} else if ((dirtyFlags & 0x8000) != 0 && 0 != 0 && clipTable[15][0] != 1 && clipTable[15][0] == 2) {
			return drawClippedStrip(canvas, transformed, buffer, x, y, width, height, clipTable[15][1],
					clipTable[15][2], clipTable[15][4], clipTable[15][6], transform);
		}

		return null;
	}

	/**
	 * Spreads source columns across screen columns x to endX. The top edge runs from startTop to
	 * endTop and the bottom edge from startBottom to endBottom. Output goes to the canvas chunk by
	 * chunk, and null is always returned.
	 */
	static final int[] drawClippedStrip(Canvas canvas, int[] buffer, int[] outputBuffer, int x, int y, int oriWidth,
			int oriHeight, int endX, int endTop, int endBottom, int startBottom, int transform) {
		int drawX = 0;
		int rightEdge = Sprite.screenWidth;
		int bottomEdge = Sprite.screenHeight;
		int srcHeight;
		int startTop;
		if (0 != 0) {
			startTop = bottomEdge - x - oriWidth;
			srcHeight = oriWidth;
		} else {
			// from here on y holds the start column and oriHeight the source width
			srcHeight = oriHeight;
			oriHeight = oriWidth;
			startTop = y;
			y = x;
		}
		// The strip needs a positive width, a bottom edge not above its top edge at both ends, and
		// some overlap with the screen width.
		if (endX > y && startBottom >= startTop && endBottom >= endTop && (endX > 0 && y < rightEdge)) {
			int span = endX - y;
			int srcWidthFixed = oriHeight << 8;
			// This is the source advance per screen column, with 8 fractional bits. Example: 64
			// source columns over a span of 128 give (64 << 8) / 128 = 128, half a column.
			int srcStep = srcWidthFixed / span;
			int srcPos;
			if ((transform & 1) != 0) {
				srcPos = srcWidthFixed - fixedOffset;
				srcStep = -srcStep;
			} else {
				srcPos = 0;
			}
			int topStep = (endTop - startTop << 8) / span;
			int bottomStep = (endBottom - startBottom << 8) / span;
			int clipStep = 0;
			if (endTop != startTop) {
				// clipStep is the number of screen columns per row of top-edge change. It is used
				// to skip columns whose top lies below the screen.
				clipStep = (span << 8) / Math.abs(endTop - startTop);
			}
			int topFixed = startTop << 8;
			int bottomFixed = startBottom << 8;
			if (y < 0) {
				// the strip starts left of the screen
				int skipped = 0 - y;
				span -= skipped;
				srcPos = srcStep * skipped + srcPos;
				// Skipping columns can move past either end of the source. In that case nothing is
				// drawn.
				if (srcPos < 0 || srcPos >= srcWidthFixed) {
					return null;
				}
				bottomFixed = skipped * bottomStep + bottomFixed;
				startTop = roundDiv256(topStep * skipped + topFixed);
				startBottom = roundDiv256(bottomFixed);
			} else {
				drawX = y;
			}
			int srcColumn = roundDiv256(srcPos);
			if (srcColumn >= 0 && srcColumn < oriHeight && span > 0) {
				if (endX > rightEdge) {
					int skipped = endX - rightEdge;
					span -= skipped;
					endTop = roundDiv256((endTop << 8) - topStep * skipped);
					endBottom = roundDiv256((endBottom << 8) - skipped * bottomStep);
				} else {
					rightEdge = endX;
				}
				if (startTop >= bottomEdge) {
					int skipped = roundDiv256((startTop - bottomEdge + 1) * clipStep);
					span -= skipped;
					drawX += skipped;
					srcPos += srcStep * skipped;
					if (srcPos < 0 || srcPos >= srcWidthFixed) {
						return null;
					}
					startBottom = roundDiv256(bottomFixed + bottomStep * skipped);
					startTop = bottomEdge - 1;
					int clippedTopFixed = startTop << 8;
				}
				if (endTop >= bottomEdge) {
					int skipped = roundDiv256((endTop - bottomEdge + 1) * clipStep);
					span -= skipped;
					rightEdge = drawX + span;
					endBottom = roundDiv256((endBottom << 8) - skipped * bottomStep);
					endTop = bottomEdge - 1;
				}
				if (span > 0) {
					int minTop = Math.min(startTop, endTop);
					int maxBottom = Math.max(endBottom, startBottom);
					int stripHeight = (maxBottom > bottomEdge ? bottomEdge : maxBottom) - minTop;
					if (stripHeight > 0) {
						// the strip is drawn in chunks of columns that fit the output buffer
						int columnsPerChunk = outputBuffer.length / stripHeight;
						int chunkCount = (rightEdge - drawX) / columnsPerChunk;
						int chunkTop = startTop;
						int chunk = 0;
						int chunkBottom = startBottom;
						while (chunk < chunkCount) {
							// Chunk edges are interpolated from the start values each time instead
							// of being accumulated, so rounding does not drift across chunks.
							int nextTop = startTop + (endTop - startTop) * columnsPerChunk * (chunk + 1) / span;
							int nextBottom = startBottom + (endBottom - startBottom) * columnsPerChunk * (chunk + 1) / span;
							int top = Math.min(chunkTop, nextTop);
							int maxChunkBottom;
							int bottom = maxChunkBottom = Math.max(nextBottom, chunkBottom);
							if (maxChunkBottom > bottomEdge) {
								bottom = bottomEdge;
							}
							int chunkHeight = bottom - top;
							// blendSpan returns the source position it reached, and that position
							// starts the next chunk.
							srcPos = blendSpan(outputBuffer, buffer, columnsPerChunk, chunkHeight, oriHeight, srcHeight,
									srcPos, drawX + columnsPerChunk * chunk, drawX + (chunk + 1) * columnsPerChunk, top,
									bottom, chunkTop << 8, chunkBottom << 8, srcStep, topStep, bottomStep);
							if (0 != 0) {
								drawRgbRegionSimple(canvas, outputBuffer, 0, chunkHeight, bottomEdge - top - columnsPerChunk,
										drawX + columnsPerChunk * chunk, chunkHeight, columnsPerChunk, true);
							} else {
								drawRgbRegionSimple(canvas, outputBuffer, 0, columnsPerChunk, drawX + columnsPerChunk * chunk,
										top, columnsPerChunk, chunkHeight, true);
							}
							chunk++;
							chunkTop = nextTop;
							chunkBottom = nextBottom;
						}
						// These are the columns left over after the whole chunks.
						int remaining = span - columnsPerChunk * chunkCount;
						if (remaining > 0) {
							int top = Math.min(chunkTop, endTop);
							int maxChunkBottom;
							int bottom = maxChunkBottom = Math.max(endBottom, chunkBottom);
							if (maxChunkBottom > bottomEdge) {
								bottom = bottomEdge;
							}
							int chunkHeight = bottom - top;
							blendSpan(outputBuffer, buffer, remaining, chunkHeight, oriHeight, srcHeight, srcPos,
									drawX + columnsPerChunk * chunkCount, rightEdge, top, bottom, chunkTop << 8,
									chunkBottom << 8, srcStep, topStep, bottomStep);
							if (0 != 0) {
								drawRgbRegionSimple(canvas, outputBuffer, 0, chunkHeight, bottomEdge - top - chunkHeight,
										drawX + columnsPerChunk * chunkCount, chunkHeight, remaining, true);
							} else {
								drawRgbRegionSimple(canvas, outputBuffer, 0, remaining, drawX + columnsPerChunk * chunkCount,
										top, remaining, chunkHeight, true);
							}
						}
					}
				}
			}
		}
		return null;
	}

	/**
	 * Applies the effects selected in effects to the clipped screen area at x, y. Returns source
	 * unchanged when nothing is visible, otherwise returns buffer. imageHeight, imageWidth and
	 * dirty then describe the result.
	 */
	static final int[] drawTransformedRegion(Canvas canvas,
			int[] source, int[] buffer, int x, int y,
			int width, int height, int transform, int effects,
			int level, int param, boolean readBack) {
		int clipX = getRenderTarget(canvas, true);
		int clipY = getViewX(canvas, true);
		int clipWidth = pickSurfaceHandle(canvas, true);
		int clipHeight = getViewY(canvas, true);
		int areaX;
		int areaWidth;
		if (0 != 0) {
			areaX = Sprite.screenHeight - clipY - clipHeight;
			clipY = clipX;
			areaWidth = clipHeight;
			clipHeight = clipWidth;
		} else {
			areaX = clipX;
			areaWidth = clipWidth;
		}
		int drawWidth;
		// With the quarter-turn bit set, the drawn width and height swap.
		if ((transform & 4) != 0) {
			drawWidth = height;
			height = width;
		} else {
			drawWidth = width;
		}
		int visibleHeight;
		if (y + height > clipHeight + clipY) {
			visibleHeight = clipHeight + clipY - y;
		} else {
			visibleHeight = height;
		}
		int visibleWidth;
		if (x + drawWidth > areaWidth + areaX) {
			visibleWidth = areaWidth + areaX - x;
		} else {
			visibleWidth = drawWidth;
		}
		int skipX;
		if (x < areaX) {
			skipX = areaX - x;
			visibleWidth -= skipX;
			x += areaX - x;
		} else {
			skipX = 0;
		}
		int skipY;
		if (y < clipY) {
			skipY = clipY - y;
			visibleHeight -= skipY;
			y += clipY - y;
		} else {
			skipY = 0;
		}
		int[] result;
		if (drawWidth > 0 && visibleWidth > 0) {
			if (height > 0 && visibleHeight > 0) {
				int bufferSize = (drawWidth + 1) * height;
				if (readBack) {
					// The spread below expects buffer to hold the visible area packed at
					// visibleWidth pixels per row.
					renderPatch(buffer, 0, visibleWidth, x, y, visibleWidth, visibleHeight);
				}
				if (visibleWidth != drawWidth || visibleHeight != height) {
					// spread the clipped rows out to the full row stride
					for (int row = visibleHeight - 1; row >= 0; row--) {
						System.arraycopy(buffer, row * visibleWidth, buffer, (row + skipY) * drawWidth + skipX, visibleWidth);
					}
				}
				if ((transform & 4) != 0) {
					int lineStep;
					int pixelStep;
					int startOffset;
					if ((transform & 1) != 0) {
						lineStep = -1;
						pixelStep = -1;
						startOffset = height - 1;
					} else {
						lineStep = height;
						pixelStep = 1;
						startOffset = 0;
					}
					int lastColumn = drawWidth - 1;
					int rowStride = -height;
					int rowStart = (drawWidth - 1) * height;
					if ((transform & 2) != 0) {
						rowStride = height;
						rowStart = 0;
					}
					// Effects are not exclusive. Each set bit runs in turn over the same buffer.
					if ((effects & 0x20) != 0) {
						blendPixels(source, startOffset, rowStart, pixelStep, buffer, startOffset, pixelStep, lineStep,
								lastColumn, rowStride, level);
					}
					if ((effects & 0x40) != 0) {
						blendLayers(source, startOffset, rowStart, pixelStep, buffer, startOffset, pixelStep, lineStep,
								lastColumn, rowStride, level);
					}
					if ((effects & 0x80) != 0) {
						multiplyPixels(source, startOffset, rowStart, pixelStep, buffer, startOffset, pixelStep, lineStep,
								lastColumn, rowStride, level, param);
					}
					if ((effects & 0x100) != 0) {
						blendPixels2(source, startOffset, rowStart, pixelStep, buffer, startOffset, pixelStep, lineStep,
								lastColumn, rowStride, level);
					}
				} else {
					int lineStep;
					int pixelStep;
					int startOffset;
					if ((transform & 2) != 0) {
						lineStep = -1;
						pixelStep = -1;
						startOffset = height - 1;
					} else {
						lineStep = height;
						pixelStep = 1;
						startOffset = 0;
					}
					int lastColumn = drawWidth - 1;
					int columnStep;
					int columnStart;
					if ((transform & 1) != 0) {
						columnStep = -1;
						columnStart = drawWidth - 1;
					} else {
						columnStep = 1;
						columnStart = 0;
					}
					int srcPixelStep = pixelStep * width;
					int srcStart = startOffset * width;
					if ((effects & 0x20) != 0) {
						blendPixels(source, srcStart, columnStart, srcPixelStep, buffer, startOffset, pixelStep, lineStep,
								lastColumn, columnStep, level);
					}
					if ((effects & 0x40) != 0) {
						blendLayers(source, srcStart, columnStart, srcPixelStep, buffer, startOffset, pixelStep, lineStep,
								lastColumn, columnStep, level);
					}
					if ((effects & 0x80) != 0) {
						multiplyPixels(source, srcStart, columnStart, srcPixelStep, buffer, startOffset, pixelStep,
								lineStep, lastColumn, columnStep, level, param);
					}
					if ((effects & 0x100) != 0) {
						blendPixels2(source, srcStart, columnStart, srcPixelStep, buffer, startOffset, pixelStep, lineStep,
								lastColumn, columnStep, level);
					}
				}
				imageHeight = drawWidth;
				imageWidth = height;
				// dirty marks results produced at a level below 255.
				dirty = level < 255;
				result = buffer;
			} else {
				result = source;
			}
		} else {
			result = source;
		}
		return result;
	}
}
