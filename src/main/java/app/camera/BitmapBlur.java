/*
 * Softens a bitmap's colour channels with a separable three-tap blur. A horizontal pass reads the
 * packed ARGB pixels and writes per-channel results into three int arrays in the same row-major
 * order. A vertical pass then reads those arrays and writes back into the pixel array, keeping
 * each pixel's alpha byte. Both passes keep running sums over a three-slot ring buffer, so each
 * output costs a fixed number of additions whatever the radius position. At the edges the border
 * pixel is repeated in place of the missing neighbour.
 */
package app.camera;

import android.graphics.Bitmap;

import java.lang.reflect.Array;

public final class BitmapBlur {

    /**
     * Blurs the bitmap in place with a radius-1 stack blur (weights 1-2-1),
     * first along the rows, then along the columns. Alpha is kept as is.
     */
    public static Bitmap blur(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // pixelCount sizes both the packed pixel array and the three channel planes, which share
        // its indexing.
        int pixelCount = width * height;
        int[] pixels = new int[pixelCount];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int maxX = width - 1;
        int maxY = height - 1;
        int[] reds = new int[pixelCount];
        int[] greens = new int[pixelCount];
        int[] blues = new int[pixelCount];
        // Caches, per column or per row, the clamped index two steps ahead. It is sized for the
        // longer side because the horizontal pass fills it by x and the vertical pass later
        // refills it by y.
        int[] neighbors = new int[Math.max(width, height)];
        // Lookup table for division by 4, the total of weights 1+2+1. The largest channel sum is
        // 4*255=1020, so 1024 entries cover every sum.
        int[] divide = new int[1024];
        for (int i = 0; i < 1024; i++) {
            divide[i] = i / 4;
        }
        // Three-slot ring buffer of [r,g,b] entries holding the pixels currently under the window;
        // which slot is the centre rotates with stackPointer.
        int[][] stack = (int[][]) Array.newInstance(int.class, 3, 3);
        // index walks every pixel in row-major order during the horizontal pass, while rowOffset
        // stays at the start of the current row for neighbour lookups.
        int index = 0;
        int rowOffset = 0;

        for (int y = 0; y < height; y++) {
            // sum is the weighted window total, out holds the centre and left values, and in holds
            // the right value. Sliding one step subtracts out, adds in, and moves the new centre
            // from in to out.
            int sumR = 0;
            int sumG = 0;
            int sumB = 0;
            int outB = 0;
            int outG = 0;
            int outR = 0;
            int inB = 0;
            int inG = 0;
            int inR = 0;
            int next;
            // Primes the window for x=0, with k=-1 clamped to column 0. For a row whose reds are
            // 10,20,30 the slots get 10,10,20, so sum=10+2*10+20=50, out=20, in=20, and the first
            // output is 50/4=12.
            for (int k = -1; k <= 1; k = next) {
                int pixel = pixels[Math.min(maxX, Math.max(k, 0)) + index];
                next = k + 1;
                int[] entry = stack[next];
                entry[0] = (pixel & 0xff0000) >> 16;
                entry[1] = (pixel & 0xff00) >> 8;
                entry[2] = pixel & 0xff;
                int weight = 2 - Math.abs(k);
                int r = entry[0];
                sumR = r * weight + sumR;
                int g = entry[1];
                sumG = g * weight + sumG;
                int b = entry[2];
                sumB = weight * b + sumB;
                if (k > 0) {
                    inR += r;
                    inG += g;
                    inB += b;
                } else {
                    outR += r;
                    outG += g;
                    outB += b;
                }
            }
            // Slot 1 holds the centre, so slot 0 is the oldest and is the first to be overwritten.
            int stackPointer = 1;
            for (int x = 0; x < width; x++) {
                // Output is written before sliding, so it uses the window centred on x.
                reds[index] = divide[sumR];
                greens[index] = divide[sumG];
                blues[index] = divide[sumB];
                int newSumR = sumR - outR;
                int newSumG = sumG - outG;
                int newSumB = sumB - outB;
                // The oldest slot leaves the window: its values come off out, and the slot is
                // reused for the incoming pixel.
                int[] entry = stack[(stackPointer - 1 + 3) % 3];
                int newOutR = outR - entry[0];
                int newOutG = outG - entry[1];
                int newOutB = outB - entry[2];
                // Only the first row fills the cache, since the clamped column two ahead is the
                // same for every row.
                if (y == 0) {
                    neighbors[x] = Math.min(x + 1 + 1, maxX);
                }
                // The cache holds only the column, so rowOffset adds the row start.
                int pixel = pixels[neighbors[x] + rowOffset];
                int r = entry[0] = (pixel & 0xff0000) >> 16;
                int g = entry[1] = (pixel & 0xff00) >> 8;
                int b = entry[2] = pixel & 0xff;
                int newInR = inR + r;
                int newInG = inG + g;
                int newInB = inB + b;
                sumR = newSumR + newInR;
                sumG = newSumG + newInG;
                sumB = newSumB + newInB;
                // Continuing the example: sum=50-20=30, out=10, then 30 enters, giving in=50 and
                // sum=80. The centre 20 then moves over, so out=30 and in=30, and x=1 outputs
                // 80/4=20, which equals (10+2*20+30)/4.
                stackPointer++;
                stackPointer %= 3;
                int[] current = stack[stackPointer % 3];
                int currentR = current[0];
                outR = newOutR + currentR;
                int currentG = current[1];
                outG = newOutG + currentG;
                int currentB = current[2];
                outB = newOutB + currentB;
                inR = newInR - currentR;
                inG = newInG - currentG;
                inB = newInB - currentB;
                index++;
            }
            rowOffset += width;
        }

        for (int x = 0; x < width; x++) {
            // offset starts one row above, so that k=-1 clamps to row 0 through max(0, offset).
            int offset = width * -1;
            int sumR = 0;
            int sumG = 0;
            int sumB = 0;
            int outB = 0;
            int outG = 0;
            int outR = 0;
            int inB = 0;
            int inG = 0;
            int inR = 0;
            int next;
            for (int k = -1; k <= 1; k = next) {
                int position = Math.max(0, offset) + x;
                next = k + 1;
                int[] entry = stack[next];
                entry[0] = reds[position];
                entry[1] = greens[position];
                entry[2] = blues[position];
                int weight = 2 - Math.abs(k);
                sumR = reds[position] * weight + sumR;
                sumG = greens[position] * weight + sumG;
                sumB = blues[position] * weight + sumB;
                if (k > 0) {
                    inR += entry[0];
                    inG += entry[1];
                    inB += entry[2];
                } else {
                    outR += entry[0];
                    outG += entry[1];
                    outB += entry[2];
                }
                // Stops advancing once maxY is reached. With a one-row image (maxY 0), all three
                // taps therefore read row 0.
                if (k < maxY) {
                    offset += width;
                }
            }
            int position = x;
            int stackPointer = 1;
            for (int y = 0; y < height; y++) {
                // Clears the low 24 bits and ORs in the averaged RGB, so the original alpha byte
                // survives.
                pixels[position] = pixels[position] & ~0xffffff
                        | divide[sumR] << 16 | divide[sumG] << 8 | divide[sumB];
                int newSumR = sumR - outR;
                int newSumG = sumG - outG;
                int newSumB = sumB - outB;
                int[] entry = stack[(stackPointer - 1 + 3) % 3];
                int newOutR = outR - entry[0];
                int newOutG = outG - entry[1];
                int newOutB = outB - entry[2];
                // Refills the shared cache with row start offsets on the first column; the
                // horizontal pass no longer needs its values by then.
                if (x == 0) {
                    neighbors[y] = Math.min(y + 2, maxY) * width;
                }
                int neighbor = neighbors[y] + x;
                int r = entry[0] = reds[neighbor];
                int g = entry[1] = greens[neighbor];
                int b = entry[2] = blues[neighbor];
                int newInR = inR + r;
                int newInG = inG + g;
                int newInB = inB + b;
                sumR = newSumR + newInR;
                sumG = newSumG + newInG;
                sumB = newSumB + newInB;
                stackPointer++;
                stackPointer %= 3;
                int[] current = stack[stackPointer];
                int currentR = current[0];
                outR = newOutR + currentR;
                int currentG = current[1];
                outG = newOutG + currentG;
                int currentB = current[2];
                outB = newOutB + currentB;
                inR = newInR - currentR;
                inG = newInG - currentG;
                inB = newInB - currentB;
                position += width;
            }
        }
        // Writes into the same bitmap, which Android allows only for a mutable bitmap. The same
        // object is returned.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
