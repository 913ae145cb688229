/*
 * Computes the missing side of a resized picture so that the new size keeps the old
 * width-to-height ratio.
 */
package app.graphics.util;

/**
 * Keeps a width:height ratio when one side of a size is given. For example, 200x100 at a height
 * of 50 gives a width of 100.
 */
public final class AspectRatio {

    private AspectRatio() {
    }

    public static float widthForHeight(int width, int height, float newHeight) {
        // The multiplication happens first and in float, so 50 * 200 / 100 gives 100.0 with no
        // integer rounding. A height of 0 yields infinity or NaN, not an exception.
        return newHeight * width / height;
    }

    public static float heightForWidth(int width, int height, float newWidth) {
        return newWidth * height / width;
    }
}
