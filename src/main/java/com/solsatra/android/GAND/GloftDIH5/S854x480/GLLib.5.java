package com.solsatra.android.GAND.GloftDIH5.S854x480;

import engine.wrapper.ui.Canvas;
import engine.wrapper.ui.ScaleHelper;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public abstract class GLLib extends ScaleHelper implements Runnable 
{
    private static InputStream dataStream;
    private static int loadMode;
	private static int bytesRead;
	private static int[] chunkOffsets;
	private static short chunkCount;
	private static short[] chunkStarts;
	private static int chunkIndex;
	static int lastValue;
	private static boolean extendedFlag;
	private static byte[] skipBuffer;
	static byte[] decodedBuffer;

	// fixed-point sine table, one quarter turn
    private static int[] rowTableA;

	private static InputStream archiveStream;
	private static boolean canReset;
	private static String archiveName;
	private static int blockSize;
	private static int[] blockOffsets;
	static String baseName;

	static boolean dirty;
	static int imageHeight;
	static int imageWidth;
	static int destX, destY;
	static int outWidth, outHeight;

	// angle units; assigned where the sine table is set up
	static final int degreesInCircle;
	static final int angleBias;
	static final int halfTurn;
	static final int threeQuarterTurn;
	static final int fullTurn;

	private static int bytesRead2;
	static int[][] clipTable;

	private static final int[] blitScaled(Canvas ctx, int[] src, int[] dst, int dstX, int dstY, int srcW, int srcH, int scale, int scaleY, int alphaVal, boolean keyed, boolean useSourceAlpha, int mirrMode, boolean drawNow) {
		// Unless bit 4 (quarter turn) is set, bit 1 is removed from the mode handed to
		// Sprite.transform and kept in mirrorFlags. The horizontal flip is then done by walking
		// the source columns backward.
		int noMirrorMode = mirrMode & ~1;
		int mirrorFlags;
		if((mirrMode & 4) != 0) {
			mirrorFlags = 0;
		} else {
			mirrorFlags = mirrMode;
			mirrMode = noMirrorMode;
		}

		int[] img;
		int[] pixels;
		if(mirrMode != 0) {
			if((mirrMode & 4) != 0) {
				// a quarter turn swaps width and height
				imageHeight = srcH;
				imageWidth = srcW;
				srcW = imageHeight;
				srcH = imageWidth;
			}
			pixels = Sprite.transform(src, srcW, srcH, mirrMode, null);
			img = Sprite.allocate(pixels, srcW, srcH);
		} else {
			img = dst;
			pixels = src;
		}

		// Sizes are scale percent of the source, rounded up: 7 pixels at 50 give 350/100 = 3, plus
		// 1 for the remainder, so 4.
		int z1 = (srcW * scale) / 100 + (((scale * srcW) % 100 != 0)?1:0);
		int z2 = ((srcH * scaleY) / 100) + (((scaleY * srcH) % 100 != 0)?1:0);
		outWidth = z1;
		outHeight = z2;
		int rows = z2;
		int[] ret;

		if(z1 > 0 && rows > 0) {
			// 8.8 fixed-point steps through the source
			int w2 = (srcW << 8)/z1;
			int h2 = (srcH << 8)/rows;
			int px, py, pw, ph;

			px   = getRenderTarget(ctx, false);
			py   = getViewX(ctx, false);
			pw   = pickSurfaceHandle(ctx, false);
			ph   = getViewHeight(ctx, false);

			int c2;
			int visibleW;
			// Clip against px, py, pw, ph. c2 and b3 count the scaled columns and rows cut from
			// the left and top, and any side that clips everything returns null.
			if(dstX < px) {
				visibleW = z1 - (px - dstX);
				if(visibleW <= 0) { return null; }
				c2 = px - dstX;
				dstX = px;
			} else {
				visibleW = z1;
				c2 = 0;
			}
			int b3;
			if(dstY < py) {
				rows -= py - dstY;
				if(rows <= 0) { return null; }
				b3 = py - dstY;
				dstY = py;
			} else {
				b3 = 0;
			}
			int endX;
			if(dstX + visibleW > px + pw) {
				visibleW = (px + pw) - dstX;
				if(visibleW <= 0) { return null; }
				endX = c2 + visibleW;
			} else {
				endX = z1;
			}
			if(dstY + rows > py + ph) {
				rows = (py + ph) - dstY;
				if(rows <= 0) { return null; }
			}

			// k3 is how many clipped rows fit in img, and rows are drawn in batches of that many.
			// Zero means not even one row fits, and nothing is drawn.
			int k3 = img.length/visibleW;

			if(k3 <= 0) {
				ret = null;
			} else {
				if(alphaVal < 0) {
					// no alpha change: filled bottom-up, drawn in batches of k3 rows
					int batchSize = k3 * visibleW;
					int srcX;
					// Filling runs from the end of the buffer toward the start. The unmirrored
					// case therefore starts at the rightmost visible column and steps with a
					// negative w2.
					if((mirrorFlags & 1) != 0) {
						srcX = (z1 - endX) * w2;
					} else {
						srcX = (endX - 1) * w2;
						w2 = -w2;
					}
					// The first batch takes the leftover rows, so every later batch is full: 10
					// rows with k3 = 4 give batches of 2, 4, 4, counted from the bottom.
					int left = rows - rows / k3 * k3;
					if(left == 0) {
						left = k3;
					}
					int out = left * visibleW;
					int srcY = (b3 + rows) * h2;
					int drawRows = left;
					int drawY = dstY + rows - left;
					while(--rows >= 0) {
						srcY -= h2;
						int pos = ((srcY >> 8) * srcW << 8) + srcX;
						int col = endX;
						while(true) {
							col--;
							if(col < c2) {
								break;
							}
							out--;
							img[out] = pixels[pos >> 8];
							pos += w2;
						}
						if(--left == 0) {
							if(drawNow) {
								drawRgbRegionSimple(ctx, img, 0, visibleW, dstX, drawY, visibleW, drawRows, keyed);
							}
							drawRows = k3;
							drawY -= k3;
							out = batchSize;
							left = k3;
						}
					}
				} else {
					int startX;
					if((mirrorFlags & 1) != 0) {
						startX = (z1 - c2 - 1) * w2;
						w2 = -w2;
					} else {
						startX = c2 * w2;
					}
					int left;
					if(!useSourceAlpha && !keyed) {
						int a8 = (alphaVal & 0xFF) << 24;
						int row = 0;
						int srcY = b3 * h2;
						left = k3;
						int out = 0;
						while(row < rows) {
							int lineOffset = (srcY >> 8) * srcW;
							int col = 0;
							int srcX = startX;
							while(col < visibleW) {
								img[out] = pixels[(srcX >> 8) + lineOffset] & 0x00FFFFFF | a8;
								col++;
								srcX += w2;
								out++;
							}
							if(--left == 0) {
								if(drawNow) {
									drawRgbRegionSimple(ctx, img, 0, visibleW, dstX, dstY, visibleW, k3, true);
								}
								dstY += k3;
								out = 0;
								left = k3;
							}
							row++;
							srcY += h2;
						}
					} else if(!useSourceAlpha && keyed) {
						// magenta and black pixels become transparent
						int a8 = (alphaVal & 0xFF) << 24;
						int row = 0;
						int srcY = b3 * h2;
						left = k3;
						int out = 0;
						while(row < rows) {
							int lineOffset = (srcY >> 8) * srcW;
							int col = 0;
							int srcX = startX;
							while(col < visibleW) {
								int color = pixels[(srcX >> 8) + lineOffset] & 0x00FFFFFF;
								if(color != 0xFF00FF && color != 0) {
									img[out] = color | a8;
									out++;
								} else {
									img[out] = 0;
									out++;
								}
								col++;
								srcX += w2;
							}
							if(--left == 0) {
								if(drawNow) {
									drawRgbRegionSimple(ctx, img, 0, visibleW, dstX, dstY, visibleW, k3, true);
								}
								dstY += k3;
								out = 0;
								left = k3;
							}
							row++;
							srcY += h2;
						}
					} else {
						int row = 0;
						int srcY = b3 * h2;
						left = k3;
						int out = 0;
						while(row < rows) {
							int lineOffset = (srcY >> 8) * srcW;
							int col = 0;
							int srcX = startX;
							while(col < visibleW) {
								int index = (srcX >> 8) + lineOffset;
								// Source alpha is scaled by alphaVal/256, so 255 at alphaVal 128
								// gives 127.
								int alpha = ((pixels[index] >> 24 & 0xFF) * alphaVal >> 8 & 0xFF) << 24;
								img[out] = pixels[index] & 0x00FFFFFF | alpha;
								col++;
								srcX += w2;
								out++;
							}
							if(--left == 0) {
								if(drawNow) {
									drawRgbRegionSimple(ctx, img, 0, visibleW, dstX, dstY, visibleW, k3, true);
								}
								dstY += k3;
								out = 0;
								left = k3;
							}
							row++;
							srcY += h2;
						}
					}
					// Write out the rows of a last batch that did not reach k3.
					if(drawNow && left != k3) {
						drawRgbRegionSimple(ctx, img, 0, visibleW, dstX, dstY, visibleW, k3 - left, true);
					}
				}
				// With drawNow the pixels are already drawn and null is returned; otherwise the
				// filled buffer is returned.
				ret = drawNow ? null : img;
			}
		} else {
			ret = null;
		}

		return ret;
	}

	private static final int[] blitRotated(Canvas ctx, int[] src, int[] dst, int posX, int posY, int srcW, int srcH, int angle, int mirrMode, boolean drawNow) {
		// a quarter-turn flag is folded into the angle
		if((mirrMode & 4) != 0) {
			// Angles run degreesInCircle per turn, so this adds a quarter turn.
			angle += 90 * degreesInCircle / 360;
			mirrMode &= ~4;
		}

		int[] img;
		if(mirrMode != 0) {
			src = Sprite.transform(src, srcW, srcH, mirrMode, null);
			img = Sprite.allocate(src, srcW, srcH);
		} else {
			img = dst;
		}

		// angleBias is the quarter-turn index in sinFixed, so this is the cosine.
		int cos = sinFixed(angleBias - angle);
		int sin = sinFixed(angle);

		measureDelta(cos, sin, srcW, srcH, Sprite.bounds);
		int rotW = Sprite.bounds[0];
		int rotH = Sprite.bounds[1];

		int imgOffX;
		int imgOffY;
		boolean rotated = false;

		if (rotated) {
			imgOffX = srcW - getOriginY();
			imgOffY = getOriginX();
		} else {
			imgOffX = getOriginX();
			imgOffY = getOriginY();
		}

		rotatePoint(angle, (srcW >> 1) - imgOffX, (srcH >> 1) - imgOffY, Sprite.bounds);
		int imgVirtX = posX + (Sprite.bounds[0] - rotW/2 + imgOffX);
		int imgVirtY = posY + (Sprite.bounds[1] - rotH/2 + imgOffY);

		int halfW = rotW >> 1;
		int halfH = rotH >> 1;
		int rowStartX = halfH * cos;
		int rowStartY = -halfH * sin;
		int centerX = halfW - (rotW - srcW >> 1);
		int centerY = halfH - (rotH - srcH >> 1);
		int colCos = -(halfW * cos);
		int colSin = -(halfW * sin);

		// the destination is filled column by column
		for(int i = 0; i < rotW; i++) {
			int px = colSin - rowStartX;
			int py = rowStartY - colCos;
			int off = i;

			for(int j = 0; j < rotH; j++) {
				int xx = fixedToInt(px) + centerX;
				int yy = fixedToInt(py) + centerY;
				px += cos;
				py += sin;
				// Each destination pixel is fetched from the source through the inverse rotation,
				// so no holes appear. Points outside the source become 0, which is transparent.
				if(xx >= 0 && yy >= 0 && xx < srcW && yy < srcH) {
					img[off] = src[xx + yy*srcW];
				} else {
					img[off] = 0;
				}
				off += rotW;
			}
			colSin += sin;
			colCos += cos;
		}
		destX = imgVirtX;
		destY = imgVirtY;
		outWidth = rotW; outHeight = rotH;
		if(drawNow) drawRgbRegionSimple(ctx, img, 0, rotW, imgVirtX, imgVirtY, rotW, rotH, true);

		return drawNow ? null : img;
	}

	private static final int[] blitEffect(Canvas ctx, int[] src, int[] dst, int x, int y, int width, int height, int posState, boolean useSourceAlpha) {
		int[] ret;

		if(1 != 0) {
			// band parameters: [1] x, [2] width, [3] color, [4] relative flag, [5] falloff shift
			int k18 = clipTable[10][1];
			int y0 = clipTable[10][2];
			int l6 = clipTable[10][3] & 0xFFFFFF;
			int i11 = clipTable[10][5];
			int a8 = (1 << i11) - 1;
			// With [4] set, [1] is moved by x and half the width, so it becomes a left edge
			// measured from x.
			if(clipTable[10][4] != 0) {
				k18 = k18 - x - (y0>>1);
			}
			drawRgbRegionSimple(ctx, src, 0, width, x, y, width, height, true);

			if(!useSourceAlpha) {
				int x8 = 0;
				for(int i = 0; i < height; i++) {
					for(int iy = 0; iy < width; iy++) {
						int alpha = 0;
						// Only columns strictly inside the band and over non-transparent source
						// pixels get alpha. A width below 2 leaves no column inside, so y0 >> 1 is
						// never zero in the division.
						if(iy > k18 && iy < k18+y0 && (src[x8] & 0xFF000000) != 0) {
							int dx = iy - ((y0>>1) + k18);
							// Alpha peaks at a8 in the band middle and falls linearly toward its
							// edges. Shift 8 gives a8 = 255, and with width 20 and dx = 5 the
							// result is 255 - 1279/10 = 128.
							alpha = a8 - ((((dx<0)?-dx:dx) << i11) - 1) / (y0 >> 1);
						}
						dst[x8] = (alpha & 0xFF) << 24 | l6;
						x8++;
					}
				}
			} else {
				int x8 = 0;
				for(int i = 0; i < height; i++) {
					for(int iy = 0; iy < width; iy++) {
						int alpha = 0;
						if(iy > k18 && iy < k18+y0 && (src[x8] & 0xFF000000) != 0) {
							int dx = iy - ((y0>>1) + k18);
							alpha = a8 - (((dx<0)?-dx:dx) << i11) / (y0 >> 1);
						}
						dst[x8] = (alpha * (src[x8] >> 24 & 0xFF) >> 8 & 0xFF) << 24 | l6;
						x8++;
					}
				}
			}
			dirty = true;
			ret = dst;
		} else {
			ret = null;
		}

		return ret;
	}

	private static final int[] copyWithColor(Canvas ctx, int[] src, int[] dst, int k1, int filter, boolean flag1, boolean flag2) {
		int[] ret;

		if(1 != 0) {
			// every non-transparent pixel takes the filter color
			while(k1 > 0) {
				k1--;
				if((src[k1] & 0xFF000000) != 0) {
					dst[k1] = filter;
				} else {
					dst[k1] = src[k1];
				}
			}
			// The result needs blending only when the filter color is not fully opaque.
			if((filter & 0xFF000000) != 0xFF000000) dirty = true;
			ret = dst;
		} else {
			ret = null;
		}
		return ret;
	}

	static int[] bytesToInts(byte[] arr, boolean pad, int[] dst) {
		int i = 0;
		// Word count rounds up: 5 bytes need 2 words, and with pad a third word holds the count 5.
		int wordCount = ((arr.length & 3) == 0) ? (arr.length >>> 2) : ((arr.length >>> 2) + 1);
		if(pad) {
			if(dst == null) {
				dst = new int[wordCount+1];
			}
			// the extra last word holds the byte count
			i = (dst[wordCount] = arr.length);
			dst[wordCount] = i;
		} else {
			if(dst == null) {
				dst = new int[wordCount];
			}
		}

		// Byte i goes into word i/4 at bit 8*(i%4), low byte first: bytes 01 02 03 04 give
		// 0x04030201. Bits are ORed in, so a passed dst needs zero in those words.
		for(i = arr.length - 1; i >= 0; i--) {
			dst[i >>> 2] |= ((255 & arr[i]) << ((i & 3) << 3));
		}
		return dst;
	}

	private static final int[] remapBytes(byte[] b, int[] t, int[] dst) {
		dst = Sprite.copyOf(dst);
		for(int i = b.length - 1; i >= 0; i--) {
			dst[i] = t[0xFF & b[i]];
		}
		return dst;
	}

	private static final int[] remapGrayscaleOrTint(byte[] buffer, int[] map, int[] dst, int width, int blend, int alpha, boolean keyed, boolean useSourceAlpha) {
		return grayscaleOrTint(remapBytes(buffer, map, dst), dst, width, blend, alpha, keyed, useSourceAlpha);
	}

	private static final int[] remapAlpha(byte[] buffer, int[] map, int[] dst, int width, int val, boolean alphaFlag, boolean useSourceAlpha) {
		return applyAlpha(remapBytes(buffer, map, dst), dst, width, val, alphaFlag, useSourceAlpha);
	}

	// XXTEA block pass over v with a 128-bit key k
	static int[] decryptBlock(int v[], int k[])
	{
		int i, type, e, y, z;
		int n = v.length-1;

		// Arrays of fewer than two words come back unchanged.
		if(n >= 1)
		{
			// A key shorter than four words is padded with zeros to four, so k[(i & 3) ^ e] stays
			// in range.
			if(k.length < 4)
			{
				int k1[] = new int[4];

				System.arraycopy(k, 0, k1, 0, k.length);
				k = k1;
			}

			z = v[n];

			y = v[0];
			int DELTA = 0x9e3779b9;
			int sum = 0;
			// Round count is 6 + 52 / word count: eight words give n = 7 and 6 + 52/8 = 12 rounds.
			// v is changed in place and the same array is returned.
			int q = 6 + 52 / (n + 1);

			while(q-- > 0)
			{
				sum += DELTA;
				e = (sum >>> 2) & 3;
				for(i = 0; i < n; i++)
				{
					y = v[i + 1];
					type = ((z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4)) ^ (sum ^ y) + (k[i & 3 ^ e] ^ z);

					z = v[i] += type;
				}

				y = v[0];
				// After the loop i equals n, so the last word uses key word (n & 3) ^ e.
				type = ((z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4)) ^ (sum ^ y) + (k[i & 3 ^ e] ^ z);

				z = v[n] += type;
			}

			return v;
		}
		else
		{
			return v;
		}
	}

	private static final int[] grayscaleOrTint(int[] src, int[] dst, int k1, int blend, int alpha, boolean keyed, boolean useSourceAlpha)
	{
		if (alpha < 0)
		{
			int val =0;
			if (blend <= 0)
			{
				// green and blue take the red value
				while(k1 != 0)
				{
					--k1;
					// Gray comes from the red channel; alpha and red are kept.
					val = ((src[k1] & 16711680) >> 16) & 255;
					dst[k1] = ((src[k1] & 0xFFFF0000) | (val << 8)) | (0xFF & (val));
				}
			}
			else if (blend >= 255)
			{
				// At full blend the input array itself is returned, not dst.
				return src;
			}
			else
			{
				// green and blue move toward the red value by blend/256
				while(k1 != 0)
				{
					--k1;
					val = ((src[k1] & 16711680) >> 16) & 255;
					// Green 200, red 100 and blend 128 give (100*128 >> 8) + 100 = 150.
					dst[k1] = (src[k1] & 0xFFFF0000) | ((((((255 & (src[k1] >> 8)) - val) * blend) >> 8) + val & 255) << 8);
					dst[k1] |= ((((src[k1] & 255) - val) * blend >> 8) + val & 255) ;
				}
			}
		}
		else
		{
			dirty = true;
			int r, val =0;
			if (useSourceAlpha)
			{
				while(k1 != 0)
				{
					--k1;
					val = ((src[k1] & 16711680) >> 16) & 255;
					dst[k1] = ((255 & ((((src[k1] >> 24) & 255) * alpha) >> 8)) << 24) | val << 16 | val << 8 | val;
				}
			}
			else if(keyed)
			{
				r = alpha << 24;

				while(k1 != 0)
				{
					--k1;
					// Any pixel whose red and blue are both 255 becomes fully transparent,
					// whatever its green.
					if ((src[k1] & 16711935) != 16711935)
					{
						val = ((src[k1] & 16711680) >> 16) & 255;
						dst[k1] = ((val << 16 | r) | val << 8) | val;
					}
					else{
						dst[k1] = 0;
					}
				}
			}
			else
			{
				r = alpha << 24;

				while (k1 != 0)
				{
					--k1;
					val = ((src[k1] & 0xFF0000) >> 16) & 255;
					dst[k1] = val |((val << 16) | r | val << 8);
				}
			}
		}
		return dst;
	}

	private static final int[] applyAlpha(int[] src, int[] dst, int k1, int val, boolean alphaFlag, boolean useSourceAlpha)
	{
		int w = 0xFF;
		int a = 0;
		// val is clamped to 0..255, and anything above 255 gives full 255.
		if (val < 0) w = 0;
		else if (val <= 255) w = val;
		w &= 255;
		if (useSourceAlpha)
		{
			// scale the existing alpha
			while(k1 > 0){
				k1--;
				a = 255 & (src[k1] >> 24);
				// Scaled by w/256, so 255 with w = 255 gives 254. Zero-alpha pixels are written as
				// 0.
				if(a != 0) dst[k1] = ((255&((a*w)>>8)) << 24) | (16777215 & src[k1]);
				else dst[k1] = 0;
			}
		}
		else
		{
			if (alphaFlag)
			{
				// fully transparent pixels stay transparent
				a = (w << 24);
				while(k1>0)
				{
					k1--;
					if(((-16777216) & src[k1]) != 0)
						dst[k1] = a | (16777215 & src[k1]);
					else dst[k1] = 0;
				}
			}
			else
			{
				a = (w << 24);
				while(k1>0)
				{
					k1--;
					dst[k1] = (16777215 & src[k1]) | a;
				}
			}
		}
		dirty = true;
		return dst;
	}

	/**
	 * Floor of log base 2 by shifting: 8 and 9 both give 3, and anything up to 1 gives 0.
	 */
	static final int log2Floor(int i)
	{
		int k = 0;

		while(i >> k > 1) k++;

		return k;
	}

	static int sinFixed(int j)
	{
		// Only the magnitude of j is used. It is then reduced modulo fullTurn by masking, which
		// holds only while fullTurn is a power of two.
		j = (j < 0 ? -1 : 1) * j & fullTurn - 1;
		int k;

		// The table covers 0 to angleBias inclusive. The other quarters are read from it by
		// symmetry, negated in the middle two branches.
		if(j <= angleBias)
		{
			k = rowTableA[j];
		}
		else
		if(j < halfTurn)
		{
			k = rowTableA[halfTurn - j];
			k = -k;
		}
		else
		if(j <= threeQuarterTurn)
		{
			k = rowTableA[j - halfTurn];
			k = -k;
		}
		else
		{
			k = rowTableA[fullTurn - j];
		}

		return k;
	}

	static int tanFixed(int j)
	{
		int r = sinFixed(j);
		// A zero sinFixed(j) returns Integer.MAX_VALUE instead of dividing by zero. Otherwise the
		// quotient carries 8 fraction bits.
		return r == 0 ? Integer.MAX_VALUE : (sinFixed(angleBias - j) << 8)/r;
	}

    private static byte[] readBytes(int resIdx) {
		int len = openEntry(resIdx);

		byte[] ret = null;

		if(1 != 0 && extendedFlag) {
			try {
				loadCompressedData(dataStream, len);
				bytesRead += len;
				ret = decodedBuffer;
				// The static reference is cleared so the decoded buffer is not kept alive. A
				// failure returns null.
				decodedBuffer = null;
			} catch (Exception e) {
				ret = null;
			}
		} else
		{
			ret = new byte[len];
			readFully(ret, 0, ret.length);
		}

		return ret;
    }

    private static Object readObjectAt(int resIdx) {
		openEntry(resIdx);

		// Zeroed first so that only this object's count is added to bytesRead below.
		bytesRead2 = 0;

		Object obj = null;
		if(1 != 0 && extendedFlag) {
			byte[] buffer = readEntryBytes(resIdx);

			obj = readObject(new ByteArrayInputStream(buffer));
		} else
		{
			obj = readObject(dataStream);
			bytesRead += bytesRead2;
		}

		return obj;
    }

	static int loadBlockSize(int resIdx) {
		int blockStart = blockOffsets[resIdx];
		// An entry runs to the next offset, less one header byte, which setLastByte reads.
		int length = blockOffsets[resIdx + 1] - blockStart - 1;
		int part = 0;
		// Any failure is swallowed and the computed length is still returned.
		try {
			// the archive is split into parts of blockSize bytes
			while(blockStart > blockSize) {
				blockStart -= blockSize;
				part++;
			}

			InputStream is = openArchiveStream(archiveName, part);
			is.available();
			// The stream only moves forward, so an earlier position reopens the part and skips
			// from its start.
			if(bytesRead > blockStart) {
				if(1 == 0 && canReset) {
					is.reset();
					bytesRead = 0;
				} else {
					closeStream();
					is = openArchiveStream(archiveName, part);
				}
			}
			is.skip(blockStart - bytesRead);
			setLastByte((byte)is.read() & 255);
			extendedFlag = false;
			bytesRead = blockStart + 1;
		}
		catch (Throwable t) { }

		return length;
	}

	static byte[] readArchiveEntry(int resIdx) {
		return readResource(archiveName, resIdx, false);
	}

    static int openEntry(int resIdx) {
        int length;
        if(1 != 0)
        {
            length = loadBlockSize(resIdx);
            dataStream = archiveStream;

            int availableBytes = 0;
            try{ availableBytes = archiveStream.available(); } catch (Throwable t) {}
            // Length is capped at what the stream reports as available.
            if(length > availableBytes) {
                length = availableBytes;
            }
        }
        else
        {
            int resIdx2;
            for(resIdx2 = chunkCount - 1; resIdx2 >= 0 && chunkStarts[resIdx2] > resIdx; resIdx2--) {}

            if(GLLib.chunkIndex != resIdx2)
            {
                GLLib.chunkIndex = resIdx2;

                releaseBuffers();

                if(GLLib.chunkIndex == 0)
                {
                    String name = GLLib.baseName;
                    GLLib.baseName = null;
                    openResource2(name);
                }
                else
                {
                    String baseName2 = (new StringBuffer()).append(GLLib.baseName).append(".").append(GLLib.chunkIndex).toString();
                    dataStream = openStream(baseName2);
                    prepareChunk();
                }
            }
            else
            if(dataStream == null)
                if(GLLib.chunkIndex == 0)
                {
                	String name = GLLib.baseName;
            		GLLib.baseName = null;
                    openResource2(name);
                }
                else
                	dataStream = openStream((new StringBuffer()).append(GLLib.baseName).append(".").append(GLLib.chunkIndex).toString());

            int entry = resIdx - GLLib.chunkStarts[GLLib.chunkIndex];

            int i = GLLib.chunkOffsets[entry];
            length = GLLib.chunkOffsets[entry + 1] - GLLib.chunkOffsets[entry];

            seekStream(i);

            GLLib.extendedFlag = false;

            if(length > 0)
            {
                setLastByte(readByte() & 0xff);
                length--;
            }
        }
        return length;
    }

    static final void setLastByte(int l) {
        GLLib.lastValue = l;
        // values from 127 up mark a packed entry
        if(1 != 0 && GLLib.lastValue >= 127) {
            GLLib.lastValue -= 127;
            GLLib.extendedFlag = true;
        }
    }

    static final byte[] readEntryBytes(int resIdx) {
        return 1 != 0 ? readArchiveEntry(resIdx) : readBytes(resIdx);
    }

	static void seekStream(int pos) {
        if(bytesRead != pos) {
            // A backward target reopens the stream and skips the full pos; a forward one skips
            // only the gap.
            if(bytesRead > pos) {
                // cannot seek back: reopen the stream
                clearAll();
                if(chunkIndex == 0) {
                    dataStream = openStream(baseName);
                } else {
                    String baseName2 = (new StringBuffer()).append(baseName).append(".").append(chunkIndex).toString();
                    dataStream = openStream(baseName2);
                }
            } else {
                pos -= bytesRead;
            }

			skipBytes(pos);
        }
    }

	static void skipBytes(int skipCount) {
		if(skipCount == 0) return;
		// Mode 3 uses the stream's own skip and advances bytesRead up front. Otherwise bytes are
		// read through a 256-byte scratch buffer.
		if(256 == 0 || loadMode == 3) {
			bytesRead += skipCount;
			while(skipCount > 0) {
				long remaining = skipCount;
				try {
					skipCount = (int)(remaining - dataStream.skip(skipCount));
				} catch(Exception e) { return; }
			}
			return;
		}
		if(skipBuffer == null) {
			skipBuffer = new byte[256];
		}
		while(skipCount > 256) {
			readFully(skipBuffer, 0, 256);
			skipCount -= 256;
		}
		if(skipCount > 0) {
			readFully(skipBuffer, 0, skipCount);
		}
	}

    static final Object readObjectEntry(int resIdx) {
        return 1 != 0 ? readObject(new ByteArrayInputStream(readEntryBytes(resIdx))) : readObjectAt(resIdx);
    }
}
