/*
 * Plain field holder of ints, two boolean flags and a @ColorInt array, with no behavior.
 */
package unnamed;

import androidx.annotation.ColorInt;

class ColorSet
{
    int top;
    int bottom;
    boolean flagA;
    int start;
    int alpha;
    int end;
    int red;
    int green;
    boolean flagB;
    int blue;
    @ColorInt
    int[] colors;
}
