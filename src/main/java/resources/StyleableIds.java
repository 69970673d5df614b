/*
 * Groups fixed integer identifiers into named arrays; code that reads an entry by its position
 * depends on each array keeping its order as written.
 */
package resources;

public abstract class StyleableIds {
    public static final int[] colorAttrIds = {16844014, 2130968578, 2130969410, 2130969895};
    public static final int[] iconAttrIds = {16842960, 2130968968, 2130969037, 2130969050, 2130969239, 2130969528, 2130969529, 2130969530, 2130969531, 2130969532, 2130969578};
    public static final int[] layoutAttrIds = {16842753, 16842960, 2130969584};
    public static final int[] shapeAttrIds = {2130969663};
    public static final int[] textAttrIds = {16842755, 16843245, 2130968641, 2130969481};
}
