// Stand-in for the CGE native image-filter engine: filters a bitmap by a small rule text, in plain Java.
//
// Rule text: steps separated by '@' and/or spaces, each a name followed by a number:
//   brightness B   adds B (-1..1) of full white to red, green and blue     (0 = unchanged)
//   contrast C     scales red, green and blue by C around the middle grey   (1 = unchanged)
//   saturation S   scales the colour away from its grey by S (0 = grey)     (1 = unchanged)
// e.g. "brightness 0.2 contrast 1.3" or "@adjust saturation 0.5 @adjust brightness -0.1".
// Steps apply in order. Any other word (such as "adjust"), and a name without a number after it, is skipped, so a
// rule with no known step gives an unchanged copy. The intensity (0..1) scales each step from "unchanged" to its
// full value. Alpha is kept.
package org.wysaid.nativePort;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;

import java.util.Locale;

public class CGENativeLibrary {

    public static Bitmap filterImage_MultipleEffects(Bitmap bmp, String config, float intensity) {
        if (bmp == null) {
            return null;
        }
        ColorMatrix matrix = new ColorMatrix();
        String[] words = config == null ? new String[0] : config.trim().split("[\\s@]+");
        for (int i = 0; i + 1 < words.length; i++) {
            float value;
            try {
                value = Float.parseFloat(words[i + 1]);
            } catch (NumberFormatException e) {
                continue;
            }
            ColorMatrix step = new ColorMatrix();
            switch (words[i].toLowerCase(Locale.ROOT)) {
                case "brightness": {
                    float offset = value * intensity * 255f;
                    step.set(new float[]{
                            1, 0, 0, 0, offset,
                            0, 1, 0, 0, offset,
                            0, 0, 1, 0, offset,
                            0, 0, 0, 1, 0});
                    break;
                }
                case "contrast": {
                    float scale = 1f + (value - 1f) * intensity;
                    float offset = 128f * (1f - scale);
                    step.set(new float[]{
                            scale, 0, 0, 0, offset,
                            0, scale, 0, 0, offset,
                            0, 0, scale, 0, offset,
                            0, 0, 0, 1, 0});
                    break;
                }
                case "saturation":
                    step.setSaturation(1f + (value - 1f) * intensity);
                    break;
                default:
                    continue;
            }
            matrix.postConcat(step);
            i++;
        }
        return apply(bmp, matrix.getArray());
    }

    private static Bitmap apply(Bitmap source, float[] m) {
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int a = p >>> 24;
            int r = (p >> 16) & 0xff;
            int g = (p >> 8) & 0xff;
            int b = p & 0xff;
            int nr = clamp(m[0] * r + m[1] * g + m[2] * b + m[3] * a + m[4]);
            int ng = clamp(m[5] * r + m[6] * g + m[7] * b + m[8] * a + m[9]);
            int nb = clamp(m[10] * r + m[11] * g + m[12] * b + m[13] * a + m[14]);
            int na = clamp(m[15] * r + m[16] * g + m[17] * b + m[18] * a + m[19]);
            pixels[i] = (na << 24) | (nr << 16) | (ng << 8) | nb;
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    private static int clamp(float v) {
        return Math.max(0, Math.min(255, Math.round(v)));
    }
}
