/*
 * Wraps the Style whose ordinal equals the given type number; a type outside the range of Style
 * values throws.
 */
package unnamed;

import com.common.enum2.Style;

public class AdSlot {
    private final Style style;

    public AdSlot(int type) {
        style = Style.values()[type];
    }

    public Style getStyle() {
        return style;
    }
}
