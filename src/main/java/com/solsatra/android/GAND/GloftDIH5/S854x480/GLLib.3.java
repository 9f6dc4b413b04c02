package com.solsatra.android.GAND.GloftDIH5.S854x480;

import gamelib.platform.storage.RecordStorage;
import gamelib.platform.ui.Canvas;
import gamelib.platform.ui.Image;
import gamelib.platform.ui.ScaleHelper;
import java.io.InputStream;
import java.util.Hashtable;

public abstract class GLLib extends ScaleHelper implements Runnable {
	public static Canvas graphics = null;
	static final int fixedOffset;
	static final boolean debugEnabled;
	static int dirtyFlags;
	static int[][] clipTable;
	static Image overlayImage;
	static Image hardwareRenderer;
	private static Hashtable keyCodeMapA, fallbackByteTable;

	private static InputStream dataStream;
	private static byte[] cachedBytes;
	private static int dataBufferOffset, bytesRead;
	static short entryCount;
	private static short chunkCount;
	private static short[] chunkStarts;
	private static int chunkIndex;
	private static int[] rowTableA, rowTableB;
	private static InputStream archiveStream;
	private static int streamIndex;
	static String baseName;
	private static RecordStorage recordStore;
	static boolean dirty;
	static int effectWidth, effectHeight, destX, destY, outWidth, outHeight;

	static void loadTables(String name, int indexA, int indexB) {
		openResource2(name);
		// a negative index leaves the table null instead of reading an entry.
		if (indexA >= 0)
			rowTableA = (int[]) ((int[]) readObjectEntry(indexA));
		else
			rowTableA = null;
		if (indexB >= 0)
			rowTableB = (int[]) ((int[]) readObjectEntry(indexB));
		else
			rowTableB = null;
		releaseBuffers();
	}

	static final void drawString(String text, int x, int y, int flags) {
		int anchor = adjustFlags(flags);
		if (0 != 0 && Sprite.scaleEnabled) {
			x = Sprite.scaleX(x);
			y = Sprite.scaleY(y);
		}
		try {
			// any exception from the draw is swallowed.
			graphics.drawString(text, x, y, anchor);
		} catch (Exception ex) {
		}
	}

	static void readRecordsLegacy(String name, byte[] data, int offset) {
		// the header is parsed only when the name changes; repeated calls with the same name keep
		// the current stream and chunk table.
		if (baseName == null || name == null || name.compareTo(baseName) != 0) {
			releaseBuffers();
			baseName = name;
			cachedBytes = data;
			dataBufferOffset = offset;
			dataStream = openStream(baseName);
			// header order is entry count, chunk count, then one short start per chunk; reading
			// them in another order misparses the file.
			entryCount = (short) readShort();
			chunkCount = (short) readShort();
			chunkStarts = new short[chunkCount];
			for (int i = 0; i < chunkCount; i++)
				chunkStarts[i] = (short) readShort();
			chunkIndex = 0;
			initChunks();
		}
	}

	static void saveBlocks(String name, byte[] data, int offset, int length, byte[] extra) {
		if (-1 > 0) {
			int remaining = data.length;
			int position = 0;
			int blockIndex = 0;
			while (remaining > 0) {
				int chunkSize = -1 < remaining ? -1 : remaining;
				sendRecord(new StringBuffer().append(name).append(blockIndex).toString(), data, position, chunkSize,
						extra);
				position += -1;
				remaining -= -1;
				++blockIndex;
			}
		} else
			sendRecord(name, data, offset, length, extra);
	}

	static void saveText(String name, byte[] raw, String text) {
		// an empty or null text stores no extra bytes; the equals call comes first and is fine on
		// null.
		saveData(name, raw, "".equals(text) || text == null ? null : text.getBytes());
	}

	static void saveData(String name, byte[] raw, byte[] extra) {
		saveBlocks(name, raw, 0, raw.length, extra);
	}

	public static void putValue(boolean useFallback, int key, int value) {
		Integer k = new Integer(key);
		Hashtable table = useFallback ? fallbackByteTable : keyCodeMapA;
		// any earlier value for key is removed, so the table holds at most one entry per key.
		if ((Integer) table.get(k) != null)
			table.remove(k);
		table.put(k, new Integer(value));
	}

	static void logMessage(boolean noLoading, String message) {
	}

	/**
	 * fills the whole array with value using about log2(length) arraycopy calls instead of one
	 * store per element.
	 */
	static void fillArray(int[] array, int value) {
		int len = array.length;
		if (len > 0)
			array[0] = value;
		// each pass copies the already filled prefix onto the next stretch, doubling it; for
		// length 10 the copies cover 1, 2, 4 and then the last 2 slots. an empty array is left
		// untouched.
		for (int stride = 1; stride < len; stride += stride)
			System.arraycopy(array, 0, array, stride, len - stride < stride ? len - stride : stride);
	}

	private static final void renderPatch(int[] src, int x, int y, int w, int h, int offsetX, int offsetY) {
		if (0 != 0 && hardwareRenderer != null) {
			drawArrayTransparent(hardwareRenderer, src, x, y, w, h, offsetX, offsetY);
		} else if (1 != 0 && Sprite.renderTarget != null) {
			Sprite.renderToTarget(Sprite.renderTarget, Sprite.targetX, Sprite.targetY, src, x, y, w, h, offsetX, offsetY);
		} else {
			// with no render target set and debugEnabled false nothing is drawn.
			if (!debugEnabled)
				return;
			drawArrayTransparent(overlayImage, src, x, y, w, h, offsetX, offsetY);
		}
	}

	static final void applyFadeMask(int[] pixels, int width, int height, int mode, int colorA, int colorB, int startCol,
			int endCol) {
		if (mode == 32 || mode == 16) {
			// negative margins are percentages of the height
			if (startCol < 0) {
				if (startCol < 0)
					startCol = -startCol;
				startCol = startCol * height / 100;
			}
			if (endCol < 0) {
				if (endCol < 0)
					endCol = -endCol;
				endCol = endCol * height / 100;
			}
			int cStart, cEnd;
			// mode 32 starts at level colorB and ramps toward colorA; mode 16 starts at colorA,
			// ramps toward colorB and swaps which margin sits at which end.
			if (mode == 32) {
				cStart = startCol;
				cEnd = colorB;
				colorB = colorA;
			} else {
				cStart = endCol;
				cEnd = colorA;
				endCol = startCol;
			}
			int endAdj = endCol - 1 < 0 ? 0 : endCol - 1;
			int cStartAdj = cStart - 1 < 0 ? 0 : cStart - 1;
			int range = height - 1 - endAdj - cStartAdj;
			int rightBound = height - endCol;
			// acc is 16.16 fixed point; a range of 0 would divide by zero, so the level then stays
			// constant.
			int blend = range == 0 ? 0 : (colorB - cEnd << 16) / range;
			int acc = cEnd << 16;
			// the shift lifts the integer part of acc into the top byte, so colorA and colorB act
			// as alpha levels and only their low byte counts. going from 0 to 255 over a range of
			// 100 adds (255 << 16) / 100 per row, about 2.55 levels.
			int alpha = (acc << 8) & 0xFF000000;
			int totalPixels = width * height;
			// rows are walked from the bottom up and the level only moves between the two margins,
			// so rows inside a margin keep the start or end level.
			while (height > 0) {
				--height;
				int col = width;
				while (col > 0) {
					--col;
					--totalPixels;
					// fully transparent pixels stay transparent; any other pixel keeps its colour
					// and takes the current level as alpha.
					if ((pixels[totalPixels] & 0xFF000000) != 0)
						pixels[totalPixels] = pixels[totalPixels] & 0xFFFFFF | alpha;
				}
				if (height >= cStart && height <= rightBound) {
					acc += blend;
					alpha = (acc << 8) & 0xFF000000;
				}
			}
		} else if (mode == 4 || mode == 8) {
			// negative margins are percentages of the width
			if (startCol < 0) {
				if (startCol < 0)
					startCol = -startCol;
				startCol = startCol * width / 100;
			}
			if (endCol < 0) {
				if (endCol < 0)
					endCol = -endCol;
				endCol = endCol * width / 100;
			}

			int cStart, cEnd;
			if (mode == 8) {
				cStart = startCol;
				cEnd = colorB;
				colorB = colorA;
			} else {
				cStart = endCol;
				cEnd = colorA;
				endCol = startCol;
			}

			int endAdj = endCol - 1 < 0 ? 0 : endCol - 1;
			int cStartAdj = cStart - 1 < 0 ? 0 : cStart - 1;
			int range = width - 1 - endAdj - cStartAdj;
			int rightBound = width - endCol;
			int blend = range == 0 ? 0 : (colorB - cEnd << 16) / range;
			int acc = cEnd << 16;
			int alpha = (acc << 8) & 0xFF000000;
			int row = height * width;
			int col = width;
			// same ramp across columns: right to left, each column visited bottom to top by
			// stepping back width.
			while (col > 0) {
				--col;
				--row;
				int px = row;
				while (px >= 0) {
					if ((pixels[px] & 0xFF000000) != 0)
						pixels[px] = pixels[px] & 0xFFFFFF | alpha;
					px -= width;
				}
				if (col >= cStart && col <= rightBound) {
					acc += blend;
					alpha = acc << 8 & 0xFF000000;
				}
			}
		}
	}

	private static final void blendPixels(int[] src, int srcIndex, int colStep, int rowStep, int[] dest, int startRow,
			int rowStepB, int endRow, int length, int colStepB, int alphaByte) {
		// channels are added in place without shifting, so each is clamped at its own mask
		// (0xFF0000, 0xFF00, 0xFF); the source alpha is dropped and alphaByte is written instead.
		int ai = (alphaByte & 0xFF) << 24;
		int i = 0;
		// the row loop ends only when j equals endRow exactly, so endRow - startRow must be a
		// multiple of rowStepB. each row writes length + 1 pixels and dest is filled contiguously.
		for (int j = startRow; j != endRow; j += rowStepB) {
			int k = srcIndex + colStep;
			for (int l = length; l >= 0; l--) {
				int p1 = src[k];
				int p2 = dest[i];
				int g1 = p1 & 0xFF00;
				int b1 = p1 & 0xFF;
				int g2 = p2 & 0xFF00;
				int b2 = p2 & 0xFF;
				int r = (p1 & 0xFF0000) + (p2 & 0xFF0000);
				if (r > 16711680)
					r = 16711680;
				g1 += g2;
				if (g1 > 65280)
					g1 = 65280;
				b1 += b2;
				if (b1 > 255)
					b1 = 255;
				dest[i] = ai | r | g1 | b1;
				k += colStepB;
				i++;
			}
			srcIndex += rowStep;
		}
		return;
	}

	private static final void multiplyPixels(int[] src, int srcIndex, int colStep, int rowStep, int[] dest,
			int startRow, int rowStepB, int endRow, int length, int colStepB, int alphaByte, int mode) {
		// mode 0 takes the channel that picks multiply or screen from src; other modes take it
		// from dest.
		if (mode == 0) {
			int i = 0;
			for (int j = startRow; j != endRow; j += rowStepB) {
				int k = srcIndex + colStep;
				for (int l = length; l >= 0; l--) {
					int p2 = dest[i];
					int p1 = src[k];
					int r1 = (p2 & 0xFF0000) >> 16;
					int g1 = (p2 & 0xFF00) >> 8;
					int b1 = p2 & 0xFF;
					int r2 = (p1 & 0xFF0000) >> 16;
					int g2 = (p1 & 0xFF00) >> 8;
					int b2 = p1 & 0xFF;
					// per channel a value below 128 in the deciding pixel multiplies, otherwise
					// screens; >> 7 stands for doubling over 255. with 200 and 64 the result is
					// 200 * 64 >> 7 = 100; with 200 and 200 it is 255 - (55 * 55 >> 7) = 232.
					b1 = b2 < 128 ? b1 * b2 >> 7 : 255 - ((255 - b1) * (255 - b2) >> 7);
					r1 = r2 < 128 ? r1 * r2 >> 7 : 255 - ((255 - r1) * (255 - r2) >> 7);
					g1 = g2 < 128 ? g1 * g2 >> 7 : 255 - ((255 - g1) * (255 - g2) >> 7);
					dest[i] = b1 | alphaByte << 24 | r1 << 16 | g1 << 8;
					k += colStepB;
					i++;
				}
				srcIndex += rowStep;
			}
			return;

		} else {
			int i = 0;
			for (int j = startRow; j != endRow; j += rowStepB) {
				int k = srcIndex + colStep;
				for (int l = length; l >= 0; l--) {
					int p1 = src[k];
					int p2 = dest[i];
					int r1 = (p1 & 0xFF0000) >> 16;
					int g1 = (p1 & 0xFF00) >> 8;
					int b1 = p1 & 0xFF;
					int r2 = (p2 & 0xFF0000) >> 16;
					int g2 = (p2 & 0xFF00) >> 8;
					int b2 = p2 & 0xFF;
					b1 = b2 < 128 ? b1 * b2 >> 7 : 255 - ((255 - b1) * (255 - b2) >> 7);
					r1 = r2 < 128 ? r1 * r2 >> 7 : 255 - ((255 - r1) * (255 - r2) >> 7);
					g1 = g2 < 128 ? g1 * g2 >> 7 : 255 - ((255 - g1) * (255 - g2) >> 7);
					dest[i] = b1 | alphaByte << 24 | r1 << 16 | g1 << 8;
					k += colStepB;
					i++;
				}
				srcIndex += rowStep;
			}
			return;
		}
	}

	static final boolean sameSign(long a, long b) {
		// the xor has its sign bit set only when exactly one argument is negative; zero counts as
		// non-negative, so (0, 5) gives true and (0, -1) false.
		return (a ^ b) >= 0L;
	}

	static byte[] readResource(String followUp, int byteSize, boolean closeNow) {
		byte[] result = null;
		loadResource(followUp);
		try {
			int toRead = loadBlockSize(byteSize);
			InputStream input = archiveStream;
			int avail = input.available();
			result = new byte[toRead];
			int offset = 0;
			// a resource can span numbered part files; reading goes on in the next part until
			// toRead bytes arrive or a read returns -1.
			while (toRead > 0) {
				int got = readChunk(input, result, offset, Math.min(toRead, avail));
				offset += got;
				bytesRead += got;
				toRead -= got;
				if (toRead == 0 || got == -1)
					break;
				// the data goes on in the next part file
				input = openNextStream(followUp, streamIndex + 1);
				avail = input.available();
			}
		} catch (Throwable ex) {
		}
		if (closeNow)
			resetStream();
		return result;
	}

	static byte[] readRecords(String prefix, byte[] out) {
		byte[] result;
		if (-1 > 0) {
			int totalLen = 0, maxIndex = 0;
			boolean exhausted = false;
			while (!exhausted) {
				try {
					loadResource2(new StringBuffer().append(prefix).append(maxIndex).toString());
					if (recordStore.getNumRecords() > 0) {
						totalLen += recordStore.getRecordSize(1);
						++maxIndex;
					} else
						exhausted = true;
					closeRecordStore();
				} catch (Exception ex) {
					break;
				}
			}
			if (totalLen > 0) {
				result = new byte[totalLen];
				int pos = 0;
				for (int i = 0; i < maxIndex; i++) {
					byte[] chunk = loadRecord(new StringBuffer().append(prefix).append(i).toString(), out);
					System.arraycopy(chunk, 0, result, pos, chunk.length);
					pos += chunk.length;
				}
			} else
				result = null;
		} else
			result = loadRecord(prefix, out);
		return result;
	}

	static byte[] unpackPair(byte[] raw, byte[] key) {
		// an empty input comes back as the same array without being decoded.
		return raw.length == 0 ? raw
				: toBytes(decryptBlock(bytesToInts(raw, true, null), bytesToInts(key, false, null)), false, null);
	}

	/**
	 * unpacks ints little-endian, four bytes each: 0x04030201 gives 01 02 03 04. with withSize the
	 * last int holds the byte count, and a count above ints.length * 4 yields null. a passed-in
	 * out must hold at least size bytes.
	 */
	static byte[] toBytes(int[] ints, boolean withSize, byte[] out) {
		int size = ints.length << 2;
		if (withSize) {
			int bytes = ints[ints.length - 1];
			if (bytes > size)
				return null;
			size = bytes;
		}
		if (out == null)
			out = new byte[size];
		for (int i = 0; i < size; i++)
			out[i] = (byte) (ints[i >>> 2] >>> ((i & 3) << 3) & 0xff);
		return out;
	}

	static final int[] renderImage(Canvas canvas, Image image, int x, int y, int width, int height, int flags,
			boolean flipX, boolean flipY) {
		int[] pixels = Sprite.obtainPixelBuffer((int[]) null);
		drawArrayTransparent(image, pixels, 0, width, 0, 0, width, height);
		return renderByFlags(canvas, pixels, x, y, width, height, flags, flipX, flipY, true);
	}

	static final int[] renderEffect(Canvas canvas, byte[] data, int[] alpha, int x, int y, int width, int height,
			int flags, boolean skipDecode, boolean dither, boolean swap) {
		// outWidth and outHeight keep the requested size, while effectWidth and effectHeight
		// follow the swap below.
		dirty = skipDecode;
		effectWidth = width;
		effectHeight = height;
		outWidth = width;
		outHeight = height;
		destX = x;
		destY = y;
		byte[] pixelBytes = data;
		if ((dirtyFlags & 0x5600) != 0) {
			// with flag 4 the buffer is treated as turned a quarter turn, so width and height swap
			// before decoding.
			if ((flags & 4) != 0) {
				effectWidth = height;
				effectHeight = width;
				width = effectWidth;
				height = effectHeight;
			}
			pixelBytes = Sprite.decodeBytes(data, width, height, flags, (byte[]) null);
		}

		int[] pixels = Sprite.createPixelBuffer(null, width, height);

		// dirtyFlags bits are tested in this fixed order and the first set bit picks the branch;
		// null is returned when no branch draws.
		if ((dirtyFlags & 0x2000) != 0) {
			if (1 != 0) {
				boolean resolved = resolveFlag(dither, clipTable[13][0]);
				return renderScaledImage(canvas, pixelBytes, alpha, pixels, x, y, width, height, getScaleWidth(),
						getScaleHeight(), clipTable[13][2], skipDecode, resolved, flags, swap);
			}
		} else if ((dirtyFlags & 0x20000) != 0) {
			if (0 != 0) {
				boolean resolved = resolveFlag(dither, clipTable[17][0]);
				int[] remapped = remapBlitScaled(pixelBytes, alpha, pixels, width * height, clipTable[17][5], -1,
						skipDecode, resolved);
				return blitScaled(canvas, remapped, Sprite.createPixelBuffer(remapped, width, height), x, y, width,
						height, getFrameWidth(), getFrameHeight(), clipTable[17][2], skipDecode, resolved, flags, swap);
			}
		} else if ((dirtyFlags & 0x10000) != 0) {
			if (0 != 0) {
				return renderRotatedImage(canvas, pixelBytes, alpha, pixels, x, y, width, height, getRotation(), flags,
						swap);
			}
		} else if ((dirtyFlags & 0x1000) != 0) {
			if (1 != 0) {
				boolean resolved = resolveFlag(dither, clipTable[12][0]);
				return remapBlit(pixelBytes, alpha, pixels, width * height, clipTable[12][1], skipDecode, resolved);
			}
		} else if ((dirtyFlags & 0x200) != 0) {
			if (1 != 0) {
				boolean resolved = resolveFlag(dither, clipTable[9][0]);
				return remapBlitScaled(pixelBytes, alpha, pixels, width * height, clipTable[9][2], clipTable[9][1],
						skipDecode, resolved);
			}
		} else if ((dirtyFlags & 0x400) != 0) {
			if (1 != 0) {
				return renderPalettedImage(canvas, pixelBytes, alpha, pixels, x, y, width, height, flags,
						resolveFlag(dither, clipTable[10][0]));
			}
		} else if ((dirtyFlags & 0x20) != 0) {
			if (1 != 0)
				return renderTiled(canvas, pixelBytes, alpha, pixels, x, y, width, height, flags,
						dirtyFlags & 0x1e0, clipTable[5][0], 0, true);
		} else if ((dirtyFlags & 0x40) != 0) {
			if (1 != 0)
				return renderTiled(canvas, pixelBytes, alpha, pixels, x, y, width, height, flags,
						dirtyFlags & 0x1e0, clipTable[6][0], 0, true);
		} else if ((dirtyFlags & 0x80) != 0) {
			if (0 != 0)
				return renderTiled(canvas, pixelBytes, alpha, pixels, x, y, width, height, flags,
						dirtyFlags & 0x1e0, clipTable[7][0], clipTable[7][1], true);
		} else if ((dirtyFlags & 0x100) != 0) {
			if (0 != 0)
				return renderTiled(canvas, pixelBytes, alpha, pixels, x, y, width, height, flags,
						dirtyFlags & 0x1e0, clipTable[8][0], 0, true);
		} else if ((dirtyFlags & 0x4000) != 0) {
			if (1 != 0) {
				return renderPalettedEffect(canvas, pixelBytes, alpha, pixels, width * height, clipTable[14][0], skipDecode, dither);
			}
		} else if ((dirtyFlags & 0x8000) != 0) {
			if (0 != 0 && clipTable[15][0] != 1 && clipTable[15][0] == 2) {
				return renderWarped(canvas, pixelBytes, alpha, pixels, x, y, width, height, clipTable[15][1], clipTable[15][2], clipTable[15][4], clipTable[15][6], flags);
			}
		}
		return null;
	}

	static final int[] renderWarped(Canvas canvas, byte[] data, int[] alpha, int[] frames, int x, int y, int width,
									int height, int twist, int twistRows, int bend, int ridge, int rotation) {
		int startCol = 0;
		int canvasWidth = Sprite.clipWidth;
		int canvasHeight = Sprite.clipHeight;
		int srcHeight;
		int top;
		// from here on y holds the first column and height the source width
		if (0 != 0) {
			top = canvasHeight - x - width;
			srcHeight = width;
		} else {
			srcHeight = height;
			height = width;
			top = y;
			y = x;
		}

		if (twist > y && ridge >= top && bend >= twistRows && (twist > 0 && y < canvasWidth)) {
			int columns = twist - y;
			// texture positions are 8.8 fixed point; 64 source columns drawn over 128 screen
			// columns give texStep 128, half a texel per column.
			int texWidth = height << 8;
			int texStep = texWidth / columns;
			int texPos;
			if ((rotation & 1) != 0) {
				texPos = texWidth - fixedOffset;
				texStep = -texStep;
			} else {
				texPos = 0;
			}
			int topSlope = (twistRows - top << 8) / columns;
			int bottomSlope = (bend - ridge << 8) / columns;
			int columnsPerRow = 0;
			if (twistRows != top) {
				columnsPerRow = (columns << 8) / Math.abs(twistRows - top);
			}
			int topFixed = top << 8;
			int bottomFixed = ridge << 8;
			// columns left of the screen are skipped by advancing the texture and edge positions;
			// if that pushes the texture outside the source, nothing is drawn.
			if (y < 0) {
				int skipped = 0 - y;
				columns -= skipped;
				texPos = texStep * skipped + texPos;
				if (texPos < 0 || texPos >= texWidth) {
					return null;
				}
				bottomFixed = skipped * bottomSlope + bottomFixed;
				top = roundDiv256(topSlope * skipped + topFixed);
				ridge = roundDiv256(bottomFixed);
			} else {
				startCol = y;
			}
			int texColumn = roundDiv256(texPos);
			if (texColumn >= 0 && texColumn < height && columns > 0) {
				if (twist > canvasWidth) {
					int clipped = twist - canvasWidth;
					columns -= clipped;
					twistRows = roundDiv256((twistRows << 8) - topSlope * clipped);
					bend = roundDiv256((bend << 8) - clipped * bottomSlope);
				} else {
					canvasWidth = twist;
				}
				if (top >= canvasHeight) {
					int skipped = roundDiv256((top - canvasHeight + 1) * columnsPerRow);
					columns -= skipped;
					startCol += skipped;
					texPos += texStep * skipped;
					if (texPos < 0 || texPos >= texWidth) {
						return null;
					}
					ridge = roundDiv256(bottomFixed + bottomSlope * skipped);
					top = canvasHeight - 1;
					int clampedTopFixed = top << 8;
				}
				if (twistRows >= canvasHeight) {
					int skipped = roundDiv256((twistRows - canvasHeight + 1) * columnsPerRow);
					columns -= skipped;
					bend = roundDiv256((bend << 8) - skipped * bottomSlope);
					twistRows = canvasHeight - 1;
					canvasWidth = startCol + columns;
				}
				if (columns > 0) {
					int minTop = Math.min(top, twistRows);
					int maxBottom = Math.max(bend, ridge);
					int spanHeight = (maxBottom > canvasHeight ? canvasHeight : maxBottom) - minTop;
					if (spanHeight > 0) {
						// draw in slices that fit the frame buffer
						int sliceWidth = frames.length / spanHeight;
						int sliceCount = (canvasWidth - startCol) / sliceWidth;
						int sliceTop = top;
						int slice = 0;
						int sliceBottom = ridge;
						while (slice < sliceCount) {
							int nextTop = top + (twistRows - top) * sliceWidth * (slice + 1) / columns;
							int nextBottom = ridge + (bend - ridge) * sliceWidth * (slice + 1) / columns;
							int regionTop = Math.min(sliceTop, nextTop);
							int maxEdge;
							int regionBottom = maxEdge = Math.max(nextBottom, sliceBottom);
							if (maxEdge > canvasHeight) {
								regionBottom = canvasHeight;
							}
							int regionHeight = regionBottom - regionTop;
							texPos = drawSpan(frames, data, alpha, sliceWidth, regionHeight, height, srcHeight, texPos,
									startCol + sliceWidth * slice, startCol + (slice + 1) * sliceWidth, regionTop,
									regionBottom, sliceTop << 8, sliceBottom << 8, texStep, topSlope, bottomSlope);
							if (0 != 0) {
								drawRgbRegionSimple(canvas, frames, 0, regionHeight, canvasHeight - regionTop - sliceWidth,
										startCol + sliceWidth * slice, regionHeight, sliceWidth, true);
							} else {
								drawRgbRegionSimple(canvas, frames, 0, sliceWidth, startCol + sliceWidth * slice,
										regionTop, sliceWidth, regionHeight, true);
							}
							slice++;
							sliceTop = nextTop;
							sliceBottom = nextBottom;
						}
						int remaining = columns - sliceWidth * sliceCount;
						if (remaining > 0) {
							int regionTop = Math.min(sliceTop, twistRows);
							int maxEdge;
							int regionBottom = maxEdge = Math.max(bend, sliceBottom);
							if (maxEdge > canvasHeight) {
								regionBottom = canvasHeight;
							}
							int regionHeight = regionBottom - regionTop;
							drawSpan(frames, data, alpha, remaining, regionHeight, height, srcHeight, texPos,
									startCol + sliceWidth * sliceCount, canvasWidth, regionTop, regionBottom,
									sliceTop << 8, sliceBottom << 8, texStep, topSlope, bottomSlope);
							if (0 != 0) {
								drawRgbRegionSimple(canvas, frames, 0, regionHeight,
										canvasHeight - regionTop - regionHeight, startCol + sliceWidth * sliceCount,
										regionHeight, remaining, true);
							} else {
								drawRgbRegionSimple(canvas, frames, 0, remaining, startCol + sliceWidth * sliceCount,
										regionTop, remaining, regionHeight, true);
							}
						}
					}
				}
			}
		}
		// the effect is drawn straight to the canvas, so null is always returned.
		return null;
	}

	static final int[] renderTiled(Canvas canvas, byte[] data, int[] alpha, int[] pixels, int x, int y, int width,
			int height, int flags, int tilesA, int tilesB, int tilesC, boolean interpolate) {
		int[] pixelBuffer = remapBytes(data, alpha, pixels);
		return drawTransformedRegion(canvas, pixelBuffer, pixels, x, y, width, height, flags, tilesA, tilesB, tilesC,
				interpolate);
	}
}
