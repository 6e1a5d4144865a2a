/*
 * Stores HTTP header names and values in one flat array built from a builder's list, with each
 * name at an even index and its value right after it. toString prints one "name: value" line per
 * pair.
 */
package app.net.http;

import java.util.ArrayList;

public final class HeaderPairs {
    public final String[] namesAndValues;

    public HeaderPairs(HeaderPairsBuilder headerPairsBuilder) {
        ArrayList arrayList = headerPairsBuilder.namesAndValues;
        // The list is copied into a new array, so names or values added to the builder later do
        // not show up here.
        this.namesAndValues = (String[]) arrayList.toArray(new String[arrayList.size()]);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        // Integer division drops an unpaired trailing name, e.g. five elements print only two
        // lines.
        int length = this.namesAndValues.length / 2;
        for (int i = 0; i < length; i++) {
            String value = null;
            int nameIndex = i * 2;
            String name = nameIndex >= 0 && nameIndex < this.namesAndValues.length ? namesAndValues[nameIndex] : null;
            sb.append(name);
            sb.append(": ");
            int valueIndex = nameIndex + 1;
            if (valueIndex >= 0 && valueIndex < this.namesAndValues.length) {
                value = namesAndValues[valueIndex];
            }
            sb.append(value);
            sb.append("\n");
        }
        return sb.toString();
    }

    public static final class HeaderPairsBuilder {
        /**
         * The capacity of 20 only presizes the list and is not a limit on how many names and
         * values it holds.
         */
        public final ArrayList namesAndValues = new ArrayList(20);
    }
}
