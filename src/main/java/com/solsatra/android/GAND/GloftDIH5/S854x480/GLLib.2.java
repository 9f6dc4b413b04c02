package com.solsatra.android.GAND.GloftDIH5.S854x480;

import platform.lcdui.wrapper.Canvas;
import platform.lcdui.wrapper.Image;
import platform.lcdui.wrapper.ScaleHelper;
import java.io.InputStream;
import java.util.Random;

/**
 * All helpers and state are static. screenWidth and screenHeight default to 854x480 and bound
 * screen drawing in paintRgb.
 */
public abstract class GLLib extends ScaleHelper implements Runnable
{
    private static String[] logBuffer;
    static byte[] compressedData;
    static byte[] decodedBuffer;
    private static short[] bitProbs;
    private static int logCount2;
    static Random random;
    private static int clipX;
    private static int clipY;
    private static int clipWidth;
    private static int clipHeight;
    public static Canvas graphics = null;
    private static Canvas screenGraphics = null;
    static int screenWidth = 854;
    static int screenHeight = 480;
    static final int angleBias;
    static final boolean debugEnabled;
    static int dirtyFlags;
    static int[][] effectParams;

    // Replaces each "%sN" (N = 0..9) in baseString with args[N]
    static String formatString(String baseString, String[] args) {
        String total = "";
        int searchIndex = 0;
        int placeHolderIndex = 0;
        // With no '%' in the text, the same String instance is returned unchanged.
        if (0 > baseString.indexOf('%')) {
            return baseString;
        }
        do {
            searchIndex = baseString.indexOf('%', searchIndex);
            // A trailing '%', or no further '%', ends the scan and copies the rest of the text.
            if (searchIndex < 0 || searchIndex == baseString.length() - 1) {
                total += baseString.substring(placeHolderIndex);
                searchIndex = -1;
                continue;
            }
            switch (baseString.charAt(searchIndex + 1)) {
                // Only a digit right after "%s" makes a placeholder. A "%s" at the end or before a
                // non-digit falls through to default and stays in the text. Example: "Hi %s0,
                // %s1!" with {"A","B"} gives "Hi A, B!". The index N must exist in args, or
                // ArrayIndexOutOfBoundsException is thrown. A null entry appears as "null".
                case 's': {
                    int argIndex;
                    if (baseString.length() > searchIndex + 2) {
                        argIndex = baseString.charAt(searchIndex + 2) - '0';
                    } else {
                        argIndex = -1;
                    }
                    if (argIndex >= 0 && argIndex <= 9) {
                        total += baseString.substring(placeHolderIndex, searchIndex);
                        total += args[argIndex];
                        searchIndex += 3;
                        placeHolderIndex = searchIndex;
                        break;
                    }
                }
                // Any other '%' is kept as is, and the scan resumes one character later.
                default: {
                    searchIndex++;
                }
            }
        } while (searchIndex >= 0);
        return total;
    }

    static void renderSprite(int x, int y, int width, int height, int argb0, int argb1, int argb2) {
        drawGradientSpan(graphics, x, y, width, height, argb0, argb1, argb2);
    }

    // Range-decodes outSize bytes of the compressed input into decodedBuffer
    private static void decode(int memorySize, int lc, int lp, int pb, byte[] input, int outSize) {
        // The layout is 1846 fixed probabilities, then 768 per literal context. lc=3, lp=0 gives
        // (768<<3)+1846 = 7990 shorts.
        int numProbs = (768 << lc + lp) + 1846;
        short[] probs = GLLib.bitProbs;
        int posStateMask = (1 << pb) - 1;
        int literalPosMask = (1 << lp) - 1;
        // If memorySize is below two bytes per probability, nothing is decoded and decodedBuffer
        // keeps its zeros. loadCompressedData passes exactly numProbs*2, so its call always passes
        // this check.
        if (memorySize >= numProbs << 1) {
            // bitProbs arrives freshly allocated as zeros, so every probability must be set to
            // 1024 before the first bit is read.
            for (int k = 0; k < numProbs; k++) {
                probs[k] = 1024;
            }
            initRangeDecoder(input, input.length);
            int pos = 0;
            int rep1 = 1;
            int rep2 = 1;
            int rep3 = 1;
            int state = 0;
            int rep0 = 1;
            int prevByte = 0;
            int afterMatch = 0;
            while (pos < outSize) {
                int posState = pos & posStateMask;
                // A 0 bit at index state*16 + posState selects a literal. A 1 bit means a match or
                // a repeat.
                if (decodeBit((state << 4) + 0 + posState) == 0) {
                    // The literal context is the top lc bits of the previous byte plus the low lp
                    // bits of pos, with 768 probabilities per context. With lc=3, lp=0 and a
                    // previous byte of 0xE5 the context is 7, so the tree starts at 7*768+1846 =
                    // 7222.
                    int literalProbs = (((prevByte & 0xff) >> 8 - lc) + ((pos & literalPosMask) << lc)) * 768 + 1846;
                    // Examples: state 7 becomes 4 and state 11 becomes 5. States below 4 drop to
                    // 0.
                    if (state < 4) {
                        state = 0;
                    } else if (state < 10) {
                        state -= 3;
                    } else {
                        state -= 6;
                    }
                    // Right after a match, the literal is decoded against the byte at pos - rep0.
                    // The flag clears once one literal has used it.
                    if (afterMatch != 0) {
                        prevByte = decodeSymbol(literalProbs, GLLib.decodedBuffer[pos - rep0]) & 0xff;
                        afterMatch = 0;
                    } else {
                        prevByte = decodeBitTree(literalProbs) & 0xff;
                    }
                    GLLib.decodedBuffer[pos] = (byte) prevByte;
                    pos++;
                    continue;
                }
                int distance;
                int length;
                if (decodeBit(state + 192) == 1) {
                    if (decodeBit(state + 204) == 0) {
                        if (decodeBit((state << 4) + 240 + posState) == 0) {
                            // single byte repeated from the last distance
                            state = state < 7 ? 9 : 11;
                            prevByte = GLLib.decodedBuffer[pos - rep0] & 0xff;
                            GLLib.decodedBuffer[pos] = (byte) prevByte;
                            pos++;
                            afterMatch = 1;
                            continue;
                        }
                    } else {
                        if (decodeBit(state + 216) == 0) {
                            int swap = rep3;
                            rep3 = rep2;
                            rep2 = rep1;
                            rep1 = swap;
                        } else if (decodeBit(state + 228) == 0) {
                            int swap = rep2;
                            rep2 = rep1;
                            rep1 = swap;
                        }
                        // After this rotation rep0 holds the older distance the bits above chose
                        // (old rep1, rep2 or rep3), and the old rep0 has moved to rep3.
                        int swap = rep2;
                        rep2 = rep3;
                        rep3 = rep0;
                        rep0 = rep1;
                        rep1 = swap;
                    }
                    length = decodeLength(1332, posState);
                    if (state < 7) {
                        state = 8;
                    } else {
                        state = 11;
                    }
                    distance = rep0;
                    rep0 = rep3;
                    rep3 = rep2;
                    rep2 = rep1;
                } else {
                    state = state < 7 ? 7 : 10;
                    length = decodeLength(818, posState);
                    distance = decodeTreeBits(((length < 4 ? length : 3) << 6) + 432, 6);
                    if (distance >= 4) {
                        // Worked example for slot 9: numDirectBits is 3 and base is (1|2)<<3 = 24,
                        // so the distance is 24..31 before the +1. Slots 0..3 are the distance
                        // itself.
                        int numDirectBits = (distance >> 1) - 1;
                        int base = (distance & 1 | 2) << numDirectBits;
                        // Slots below 14 read their low bits through probability trees. Larger
                        // slots take all but the low 4 bits as direct bits and the low 4 from the
                        // tree at 802.
                        if (distance < 14) {
                            distance = readBitsLsb(base + 688 - distance - 1, numDirectBits) + base;
                        } else {
                            distance = (decodeDirectBits(numDirectBits - 4) << 4) + base + readBitsLsb(802, 4);
                        }
                    }
                    // Stored distances are at least 1, so a copy reads at least one byte back.
                    distance++;
                }
                // Lengths start at 2, so a decoded 0 copies two bytes.
                length += 2;
                int nextPos;
                // The copy goes byte by byte so a match can overlap its own output. Distance 1
                // with length 5 repeats the previous byte five times.
                while (true) {
                    prevByte = GLLib.decodedBuffer[pos - distance] & 0xff;
                    byte[] out = GLLib.decodedBuffer;
                    nextPos = pos + 1;
                    out[pos] = (byte) prevByte;
                    // The copy stops at outSize even in mid-match, so a final match longer than
                    // the remaining output is cut short.
                    if (--length <= 0 || nextPos >= outSize) {
                        break;
                    }
                    pos = nextPos;
                }
                pos = nextPos;
                rep1 = rep2;
                rep2 = rep3;
                rep3 = rep0;
                rep0 = distance;
                afterMatch = 1;
            }
        }
    }

    static final void rotatePoint(int a, int b,
                                  int c, int d, int[] outPoint) {
        outPoint[0] = roundDiv256(c * b - d * a);
        outPoint[1] = roundDiv256(d * b + c * a);
    }

    static final void rotatePointByAngle(int angle, int x,
                                         int y, int[] point) {
        // a is the sine at angleBias - angle and b the sine at angle. outPoint gets x*b - y*a and
        // y*b + x*a, each passed through roundDiv256.
        rotatePoint(sinFixed(angleBias - angle),
                sinFixed(angle), x, y, point);
    }

    static final void setDirtyFlag(int dirtFlag,
                                   boolean resetConfig) {
        // dirtFlag must be 0..31. Java masks the shift count, so 32 would set bit 0.
        dirtyFlags |= 1 << dirtFlag;
        if (!debugEnabled && 0 == 0 && 1 == 0 && (1 << dirtFlag & 0x9ff) != 0) {
            dirtyFlags &= ~0x9ff;
        }
        // Only flags 0..4 also reach setDirty.
        if ((1 << dirtFlag & 0x1f) != 0) {
            setDirty(dirtFlag);
        }
        if (resetConfig) {
            resetConfig(dirtFlag);
        }
    }

    /**
     * The existing Random is reseeded rather than replaced, so every holder of the reference sees
     * the new sequence. Equal seeds repeat the same sequence.
     */
    static final void seedRandom(long seed) {
        if (random == null) random = new Random(seed);
        else random.setSeed(seed);
    }

    static final void setColorRgb(Canvas gc, int r,
                                  int g, int b) {
        // Each channel must be 0..255, or it spills into the next one: g = 256 adds 1 to red.
        gc.setColor((r << 16) | (g << 8) | b);
    }

    static void drawRectBorder(
            Canvas gc,
            int x,
            int y,
            int w,
            int h,
            int color) {
        // The top byte is the alpha, applied at both ends of every line. The low 24 bits are the
        // colour.
        int alpha = (color >> 24) & 0xff;
        int c = (color & 0x00FFFFFF);
        // The top edge starts at x + 1 so it does not begin on the corner where the left line
        // starts.
        drawLineAlpha(gc, x + 1, y, x + w, y, c, alpha, alpha);
        drawLineAlpha(gc, x, y, x, y + h, c, alpha, alpha);
        drawLineAlpha(gc, x + w, y + h, x + w, y, c, alpha, alpha);
        drawLineAlpha(gc, (x + w + 1), y + h, x, y + h, c, alpha, alpha);
    }

    static final void setClipRect(final Canvas gc, int x, int y,
                                  int w, int h, boolean rotated) {
        int clipLeft;
        int clipH;
        if (0 != 0 && rotated) {
            clipLeft = Sprite.viewHeight - y - h;
            y = x;
            clipH = w;
        } else {
            clipH = h;
            h = w;
            clipLeft = x;
        }
        // from here on h holds the clip width
        if (1 != 0 && Sprite.targetBuffer != null) {
            // The intersection works on right and bottom edges. A buffer clip of x=10, w=100 with
            // a request of x=50, w=100 gives x=50, width 60. The buffer clip only ever narrows,
            // and rects that don't overlap leave a zero or negative size.
            Sprite.bufferClipWidth += Sprite.bufferClipX;
            Sprite.bufferClipHeight += Sprite.bufferClipY;
            int rightClip = h + clipLeft;
            int bottomClip = clipH + y;
            Sprite.bufferClipX = Sprite.bufferClipX > clipLeft ? Sprite.bufferClipX : clipLeft;
            Sprite.bufferClipY = Sprite.bufferClipY > y ? Sprite.bufferClipY : y;
            Sprite.bufferClipWidth = Sprite.bufferClipWidth < rightClip ? Sprite.bufferClipWidth : rightClip;
            Sprite.bufferClipHeight = Sprite.bufferClipHeight < bottomClip ? Sprite.bufferClipHeight : bottomClip;
            Sprite.bufferClipWidth -= Sprite.bufferClipX;
            Sprite.bufferClipHeight -= Sprite.bufferClipY;
        } else {
            // Without an offscreen target the clip goes straight to gc, replacing its previous
            // clip.
            gc.setClip(clipLeft, y, h, clipH);
        }
    }

    static final void paintRgbClipped(Canvas gc, int limitWidth, int limitHeight, int[] rgb, int scanlength, int srcX, int srcY,
            int x, int y, int width, int height, boolean useAlpha) {
        int translateY;
        int translateX;
        if (1 != 0) {
            translateX = gc.getTranslateX();
            translateY = gc.getTranslateY();
            gc.translate(-translateX, -translateY);
            x += translateX;
            y += translateY;
        } else {
            translateY = 0;
            translateX = 0;
        }
        int offset = srcX + srcY * scanlength;
        // Only drawing to screenGraphics is trimmed to limitWidth x limitHeight. Other targets get
        // the rect as passed.
        if (gc == screenGraphics || 0 != 0) {
            if (x >= limitWidth || x + width <= 0 || y >= limitHeight || y + height <= 0) {
                return;
            }
            if (0 != 0) {
                int areaX = getClipAreaX(graphics, true);
                int areaY = getClipAreaY(graphics, true);
                int areaWidth = getClipAreaWidth(graphics, true);
                int areaHeight = getClipAreaHeight(graphics, true);
                if (areaX >= limitWidth || areaX + areaWidth <= 0 || areaY >= limitHeight || areaY + areaHeight <= 0) {
                    return;
                }
            }
            // Trimming the left edge moves the source start right: x = -5 skips 5 source pixels
            // and cuts the width by 5.
            if (x <= 0) {
                offset -= x;
                width += x;
                x = 0;
            }
            if (x + width >= limitWidth) {
                width = limitWidth - x;
            }
            if (y + height >= limitHeight) {
                height = limitHeight - y;
            }
            // Trimming the top skips whole source rows: y = -3 moves offset by 3*scanlength.
            if (y <= 0) {
                height += y;
                offset -= y * scanlength;
                y = 0;
            }
        }
        int[] pixels;
        if (0 != 0 && offset > 0) {
            pixels = Sprite.getTempBuffer(rgb);
            if (pixels.length < rgb.length - offset) {
                // draw in chunks of rows that fit the temporary buffer
                int rowsPerChunk = pixels.length / scanlength;
                int chunks = height / rowsPerChunk + (height % rowsPerChunk == 0 ? -1 : 0);
                int chunkSize = scanlength * rowsPerChunk;
                int copyLength = chunkSize - offset % scanlength;
                int endY = height + y;
                while (true) {
                    int remaining = chunks - 1;
                    if (chunks <= 0) {
                        break;
                    }
                    System.arraycopy(rgb, offset, pixels, 0, copyLength);
                    gc.drawRGB(pixels, 0, scanlength, x, y, width, rowsPerChunk, useAlpha);
                    offset += chunkSize;
                    y += rowsPerChunk;
                    chunks = remaining;
                }
                if (y + rowsPerChunk > endY) {
                    int overflow = y + rowsPerChunk - endY;
                    height = rowsPerChunk - overflow;
                    copyLength -= overflow * scanlength;
                } else {
                    height = rowsPerChunk;
                }
                System.arraycopy(rgb, offset, pixels, 0, copyLength);
            } else {
                System.arraycopy(rgb, offset, pixels, 0, rgb.length - offset);
            }
            offset = 0;
        } else {
            pixels = rgb;
        }
        gc.drawRGB(pixels, offset, scanlength, x, y, width, height, useAlpha);
        if (1 != 0) {
            gc.translate(translateX, translateY);
        }
    }

    static final void paintImage(Canvas gc, Image img, int x, int y, int anchor, boolean rotated) {
        int height;
        int width;
        if (0 != 0) {
            width = img.getWidth();
            height = img.getHeight();
        } else {
            width = 0;
            height = 0;
        }
        // With an offscreen target, the image is read into ints and drawn in row chunks sized by
        // getTempBuffer. A buffer of 4096 and a width of 100 give 40 rows per chunk, so a height
        // of 90 draws 40, 40, then 10.
        if (1 != 0 && Sprite.targetBuffer != null) {
            int imageWidth = img.getWidth();
            int imageHeight = img.getHeight();
            // Anchor bits follow the lcdui Graphics constants: 8 is right, 1 horizontal centre, 32
            // bottom, 2 vertical centre. Anything else keeps left and top.
            int left = (anchor & 8) == 8 ? x - imageWidth : (anchor & 1) == 1 ? x - (imageWidth >> 1) : x;
            int top = (anchor & 0x20) == 32 ? y - imageHeight : (anchor & 2) == 2 ? y - (imageHeight >> 1) : y;
            int[] buffer = Sprite.getTempBuffer((int[]) null);
            int rows = buffer.length / imageWidth;
            int row = 0;
            // The loop ends once the chunks reach imageHeight and rows becomes 0. A buffer shorter
            // than one image row draws nothing.
            while (rows != 0) {
                if (rows >= imageHeight - row) {
                    rows = imageHeight - row;
                }
                getImageRgb(img, buffer, 0, imageWidth, 0, row, imageWidth, rows);
                paintRgbEx(gc, buffer, 0, imageWidth, left, top + row, imageWidth, rows, false, true, 0, -1, true);
                row += rows;
            }
        } else if (0 != 0 && (width > 1000 || height > 1000)) {
            if ((anchor & 8) == 8) {
                x -= width;
            } else if ((anchor & 1) == 1) {
                x -= width >> 1;
            }
            if ((anchor & 0x20) == 32) {
                y -= height;
            } else if ((anchor & 2) == 2) {
                y -= height >> 1;
            }
            int tileWidth = 1000;
            int clipW;
            int clipH;
            int clipLeft;
            int clipTop;
            if (0 != 0 && !rotated) {
                clipW = getClipAreaHeight(gc, true);
                clipLeft = Sprite.viewHeight - getClipAreaY(gc, true) - clipW;
                clipTop = getClipAreaX(gc, true);
                clipH = getClipAreaWidth(gc, true);
            } else {
                clipLeft = getClipAreaX(gc, true);
                clipTop = getClipAreaY(gc, true);
                clipW = getClipAreaWidth(gc, true);
                clipH = getClipAreaHeight(gc, true);
            }
            int skipX;
            if (clipLeft > x) {
                skipX = clipLeft - x;
                width -= skipX;
                x = clipLeft;
            } else {
                skipX = 0;
            }
            if (clipLeft + clipW < x + width) {
                width -= x + width - (clipW + clipLeft);
            }
            int skipY;
            if (clipTop > y) {
                skipY = clipTop - y;
                height -= skipY;
                y = clipTop;
            } else {
                skipY = 0;
            }
            if (clipTop + clipH < y + height) {
                height -= y + height - (clipH + clipTop);
            }
            if (width < 1000) {
                tileWidth = width;
            }
            int tileHeight = height < 1000 ? height : 1000;
            while (height > 0) {
                int curWidth = tileWidth;
                int drawX = x;
                int remainingWidth = width;
                int srcX = skipX;
                while (remainingWidth > 0) {
                    paintRegionRotated(img, srcX, skipY, curWidth, tileHeight, 0, drawX, y, 20, rotated);
                    remainingWidth -= curWidth;
                    srcX += curWidth;
                    drawX += curWidth;
                    if (remainingWidth < curWidth) {
                        curWidth = remainingWidth;
                    }
                }
                height -= tileHeight;
                skipY += tileHeight;
                y += tileHeight;
                tileHeight = height < tileHeight ? height : tileHeight;
            }
        } else {
            // Exceptions from drawing are swallowed with no report.
            try {
                if (0 != 0 && rotated) {
                    paintRegion(img, 0, 0, img.getWidth(), img.getHeight(), 0, x, y, anchor);
                } else {
                    gc.drawImage(img, x, y, anchor);
                }
            } catch (Exception e) {}
        }
    }

    // Reads the region back from the screen in row chunks, processes it and draws it again
    private static final void applyRegionEffect(Canvas gc, int[] buffer) {
        if (1 != 0 && buffer != null) {
            int clipX = GLLib.clipX;
            int clipY = GLLib.clipY;
            int clipWidth = GLLib.clipWidth;
            int clipHeight = GLLib.clipHeight;
            int effect = effectParams[0][0];
            // Ten fraction bits are dropped: 0x2800 >> 10 = 10.
            int amount = effectParams[0][2] >> 10;
            // Rows per pass are limited by the buffer. A 100-wide clip with a 3100-int buffer
            // gives rowsPerPass = 31, but only 30 rows are used per pass.
            int rowsPerPass = buffer.length / clipWidth;
            if (effect == 0) {
                int carry = 0;
                int row = 0;
                int rows = rowsPerPass - 1;
                int done = 0;
                // This pass runs top to bottom. A clipHeight of 100 with 30-row passes reads rows
                // 0, 30 and 60, then the last 10 rows at 90.
                while (done == 0) {
                    if (clipHeight - row < rowsPerPass) {
                        done = 1;
                        rows = clipHeight - row;
                    }
                    readScreenPixels(buffer, 0, clipWidth, clipX, clipY + row, clipWidth, rows);
                    // The first pass seeds with its own first pixel. Later passes continue from
                    // the value the previous pass returned.
                    carry = processPixelsForward(clipWidth * rows, buffer, amount, row == 0 ? buffer[0] : carry);
                    paintRgbSimple(gc, buffer, 0, clipWidth, clipX, clipY + row, clipWidth, rows, false);
                    row += rows;
                }
            } else if (effect == 1) {
                int carry = 0;
                int rows = rowsPerPass - 1;
                // This pass runs bottom to top. A clipHeight of 100 gives passes at rows 70, 40
                // and 10, then row 0 with 10 rows.
                int nextRow = clipHeight - (rowsPerPass - 1);
                int done = 0;
                while (done == 0) {
                    int row;
                    if (nextRow < 0) {
                        done = 1;
                        row = 0;
                        rows = rowsPerPass - 1 + nextRow;
                    } else {
                        row = nextRow;
                    }
                    readScreenPixels(buffer, 0, clipWidth, clipX, clipY + row, clipWidth, rows);
                    carry = processPixelsBackward(clipWidth * rows, buffer, amount,
                            row == clipHeight - (rowsPerPass - 1) ? buffer[clipWidth * rows - 1] : carry);
                    paintRgbSimple(gc, buffer, 0, clipWidth, clipX, clipY + row, clipWidth, rows, false);
                    nextRow = row - rows;
                }
            }
        }
    }

    static final void paintRgb(Canvas gc, int[] rgb, int scanlength, int srcX, int srcY, int x, int y, int width, int height,
            boolean useAlpha, boolean rotated) {
        if (0 != 0 && rotated) {
            paintRgbClipped(gc, screenHeight, screenWidth, rgb, scanlength, srcX, srcY, x, y, width, height, useAlpha);
        } else {
            paintRgbClipped(gc, screenWidth, screenHeight, rgb, scanlength, srcX, srcY, x, y, width, height, useAlpha);
        }
    }

    private static final void paintRgbSimple(Canvas gc, int[] rgb, int offset, int scanlength, int x, int y, int width, int height,
            boolean useAlpha) {
        if (0 != 0) {
            paintRgbEx(gc, rgb, offset, scanlength, x, y, width, height, useAlpha, true, 0, -1, false);
        } else {
            paintRgbEx(gc, rgb, offset, scanlength, x, y, width, height, useAlpha, true, 0, -1, true);
        }
    }

    static final void paintRgbEx(Canvas gc, int[] rgb, int offset, int scanlength, int x, int y, int width, int height,
            boolean useAlpha, boolean blend, int transform, int alphaValue, boolean rotated) {
        int drawX;
        if (0 != 0 && rotated) {
            int rotatedHeight;
            if ((transform & 4) != 0) {
                int withoutSwap = transform & ~4;
                int flipped;
                if ((withoutSwap & 2) != 0) {
                    flipped = withoutSwap & ~2;
                } else {
                    flipped = withoutSwap | 2;
                }
                if ((flipped & 1) != 0) {
                    transform = flipped & ~1;
                    rotatedHeight = width;
                } else {
                    transform = flipped | 1;
                    rotatedHeight = width;
                }
            } else {
                transform |= 4;
                rotatedHeight = height;
            }
            drawX = Sprite.viewHeight - y - rotatedHeight;
            y = x;
        } else {
            drawX = x;
        }
        // With an offscreen target, pixels go into Sprite.targetBuffer. The mode is 0 without
        // alpha, 1 with alpha, and 2 with alpha and blend.
        if (1 != 0 && Sprite.targetBuffer != null) {
            if (0 != 0 && alphaValue >= 0) {
                Sprite.blitToBuffer(Sprite.targetBuffer, Sprite.targetOffset, Sprite.targetScanlength, Sprite.targetHeight,
                        drawX, y, rgb, width, height, 3, transform, alphaValue);
            } else {
                Sprite.blitToBuffer(Sprite.targetBuffer, Sprite.targetOffset, Sprite.targetScanlength, Sprite.targetHeight,
                        drawX, y, rgb, width, height, useAlpha ? blend ? 2 : 1 : 0, transform, -1);
            }
        } else {
            int drawWidth;
            int drawScanlength;
            int[] pixels;
            if (transform != 0) {
                // Bit 4 of an lcdui Sprite transform swaps the axes, so the drawn width is the
                // source height.
                if ((transform & 4) != 0) {
                    drawWidth = height;
                    drawScanlength = height;
                } else {
                    drawWidth = width;
                    drawScanlength = scanlength;
                    width = 0;
                    scanlength = height;
                }
                pixels = Sprite.transformRgb(rgb, drawWidth, scanlength, transform, null);
                if ((transform & 4) != 0) {
                    height = width;
                } else {
                    height = scanlength;
                }
            } else {
                drawWidth = width;
                drawScanlength = scanlength;
                pixels = rgb;
            }
            if (0 != 0) {
                gc.drawImage(createRgbImage(pixels, drawWidth, height, useAlpha), drawX, y, 0);
            } else if (0 == 0 && 0 == 0) {
                if (1 != 0) {
                    // The position passed equals the translated one. The translation is cleared
                    // only for the drawRGB call and restored after it.
                    int translateX = gc.getTranslateX();
                    int translateY = gc.getTranslateY();
                    gc.translate(-translateX, -translateY);
                    gc.drawRGB(pixels, offset, drawScanlength, drawX + translateX, y + translateY, drawWidth, height, useAlpha);
                    gc.translate(translateX, translateY);
                } else {
                    gc.drawRGB(pixels, offset, drawScanlength, drawX, y, drawWidth, height, useAlpha);
                }
            } else if (gc == screenGraphics) {
                paintRgb(gc, pixels, drawScanlength, offset % drawScanlength, offset / drawScanlength, drawX, y, drawWidth, height,
                        useAlpha, rotated);
            } else {
                paintRgbClipped(gc, gc.getClipX() + gc.getClipWidth(), gc.getClipY() + gc.getClipHeight(), pixels, drawScanlength,
                        offset % drawScanlength, offset / drawScanlength, drawX, y, drawWidth, height, useAlpha);
            }
        }
    }

    static final void paintRegion(Image img, int srcX, int srcY, int width, int height, int transform, int x, int y, int anchor) {
        paintRegionRotated(img, srcX, srcY, width, height, transform, x, y, anchor, true);
    }

    private static final void paintRegionRotated(Image img, int srcX, int srcY, int width, int height, int transform, int x, int y,
            int anchor, boolean rotated) {
        int drawX;
        if (0 != 0 && rotated) {
            int rotatedAnchor = 0;
            if ((anchor & 4) != 0) {
                rotatedAnchor = 0 | 0x10;
            }
            if ((anchor & 8) != 0) {
                rotatedAnchor |= 0x20;
            }
            if ((anchor & 0x10) != 0) {
                rotatedAnchor |= 8;
            }
            if ((anchor & 0x20) != 0) {
                rotatedAnchor |= 4;
            }
            if ((anchor & 1) != 0) {
                rotatedAnchor |= 2;
            }
            anchor = (anchor & 2) != 0 ? rotatedAnchor | 1 : rotatedAnchor;
            if (transform == 0) {
                transform = 5;
            } else if (transform == 5) {
                transform = 3;
            } else if (transform == 3) {
                transform = 6;
            } else if (transform == 6) {
                transform = 0;
            } else if (transform == 2) {
                transform = 7;
            }
            drawX = Sprite.viewHeight - y;
        } else {
            drawX = x;
            x = y;
        }
        // from here on x holds the drawing y
        if (1 != 0) {
            // The source rect is trimmed to the image: with image width 64, srcX 50 and a
            // requested width of 20, the width becomes 14. An empty result draws nothing.
            if (srcX < 0) {
                width = srcX + width;
                srcX = 0;
            }
            int right = srcX + width;
            if (right >= img.getWidth()) {
                width += img.getWidth() - (srcX + width);
            }
            if (srcY < 0) {
                height = srcY + height;
                srcY = 0;
            }
            int bottom = srcY + height;
            if (bottom >= img.getHeight()) {
                height += img.getHeight() - (srcY + height);
            }
            if (height <= 0 || width <= 0) {
                return;
            }
        }
        // This draws to the static graphics, not to a passed Canvas, and swallows any exception.
        try {
            int drawAnchor;
            if (0 != 0 && (transform == 5 || transform == 6 || transform == 7)) {
                drawX = (anchor & 8) != 0 ? drawX - height : (anchor & 1) != 0 ? drawX - (height >> 1) : drawX;
                if ((anchor & 0x20) != 0) {
                    x -= width;
                }
                drawAnchor = 20;
                x = (anchor & 2) != 0 ? x - (width >> 1) : x;
            } else {
                drawAnchor = anchor;
            }
            if (0 != 0) {
                Image region = Image.createImage(img, srcX, srcY, width, height, transform);
                graphics.drawImage(region, drawX, x, drawAnchor);
            } else {
                graphics.drawRegion(img, srcX, srcY, width, height, transform, drawX, x, drawAnchor);
            }
        } catch (Exception e) {}
    }

    static final void getImageRgb(Image img, int[] rgb, int offset, int scanlength, int x, int y, int width, int height) {
        img.getRGB(rgb, offset, scanlength, x, y, width, height);
        if (0 != 0) {
            int index = width * height + offset;
            while (true) {
                int prev = index - 1;
                if (index <= offset) {
                    return;
                }
                if ((rgb[prev] & 0xffffff) == 16711935) {
                    rgb[prev] = 16711935;
                    index = prev;
                    continue;
                }
                index = prev;
            }
        }
    }

    /**
     * Reads an LZMA-style header: byte 0 holds lc, lp and pb, and bytes 5..8 hold the output size.
     * The whole array is then handed to decode.
     */
    private static void loadCompressedData(InputStream inStream, int length) {
        if (1 != 0) {
            // The array has one spare byte after the data read into it.
            byte[] inputData = new byte[length + 0x1];
            readFully(inStream, inputData, 0, length);
            int requiredSize = 0;
            // The size is little-endian: bytes 00 10 00 00 give 4096. A top byte of 0x80 or more
            // makes the size negative, and the allocation below then throws
            // NegativeArraySizeException.
            for (int k = 0; k < 4; k++)
                requiredSize += ((inputData[k + 0x5] & 0xFF) << (k * 8));
            // The properties byte is (pb*5 + lp)*9 + lc. For example, 93 gives pb=2, lp=0, lc=3.
            int propertiesValue = inputData[0x0] & 0xFF;
            int pb = propertiesValue / (9 * 5);
            propertiesValue %= (9 * 5);
            int lp = propertiesValue / 9;
            int lc = propertiesValue % 9;
            int numProbs = (768 << lc + lp) + 1846;
            decodedBuffer = new byte[requiredSize];
            bitProbs = new short[numProbs];
            decode(numProbs * 2, lc, lp, pb, inputData, requiredSize);
            // The probabilities are only needed while decoding. Dropping them and compressedData
            // leaves decodedBuffer as the only result.
            bitProbs = null;
            compressedData = null;
        }
    }

    static void logMessage(Object message) {

        if (0 != 0) {
            if (logBuffer == null) logBuffer = new String[300];
            if (logCount2 == logBuffer.length) flushLog();
            synchronized (logBuffer) {
                logBuffer[logCount2++] = message.toString();
            }
        }

    }
}
