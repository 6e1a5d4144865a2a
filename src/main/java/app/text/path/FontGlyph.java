/*
 * Describes one character's glyph as a list of elements plus its symbol, size, font family and
 * font name. The hash combines the character, font name and font family but not size or items.
 */
package app.text.path;

import app.ui.helpers.ViewHelpers;

import java.util.ArrayList;
import java.util.List;

import app.text.glyph.GlyphElement;

public final class FontGlyph {
    public final List<GlyphElement> items;
    public final char symbol;
    public final double size;
    public final String fontFamily;
    public final String fontName;

    public FontGlyph(ArrayList<GlyphElement> items, char symbol, double size, String fontFamily, String fontName) {
        this.items = items;
        this.symbol = symbol;
        this.size = size;
        this.fontFamily = fontFamily;
        this.fontName = fontName;
    }

    public static int computeHash(char c, String str, String str2) {
        // c + 0 widens the char to an int before seeding, so 'A' gives 65*31 = 2015. The family's
        // String hash is added to the name-based value.
        return str2.hashCode() + ViewHelpers.hashString(str, (c + 0) * 31, 31);
    }

    public int hashCode() {
        return computeHash(this.symbol, this.fontName, this.fontFamily);
    }
}
