/*
 * Two rounding choices; BitmapBuilder starts at CEIL and switches to ROUND.
 */
package app.graphics.ops;

public enum RoundingMode {
    ROUND {},
    CEIL {};
}
