/*
 * Represents a named GLSL constant and appends its declaration, such as "const int N = 4;"
 * followed by a newline, to shader source being assembled in a StringBuilder.
 */
package app.gl.operand;

import java.util.Locale;

public final class ConstDeclaration {
    public final String name;
    public final boolean isFloat;
    public final int intValue;
    public final float floatValue;

    public ConstDeclaration(String name, int intValue) {
        this.name = name;
        this.isFloat = false;
        this.intValue = intValue;
        this.floatValue = 0.0f;
    }

    public final void appendTo(StringBuilder sb) {
        String value;
        if (this.isFloat) {
            // Locale.ENGLISH keeps a dot as the decimal separator on every device locale, so 0.5
            // prints as 0.500000.
            String format = String.format(Locale.ENGLISH, "%f", Float.valueOf(this.floatValue));
            sb.append("const float ");
            sb.append(this.name);
            sb.append(" = ");
            value = format;
        } else {
            sb.append("const int ");
            sb.append(this.name);
            sb.append(" = ");
            value = String.valueOf(this.intValue);
        }
        sb.append(value);
        sb.append(";\n");
    }
}
