/*
 * Carries the settings for one compute shader and rewrites its source, held as a LinkedList of
 * lines, in place. Markers replace whole lines, while other tokens are replaced as regular
 * expressions on every line that contains them. stripOperand removes a token whose value adds
 * nothing, together with the operator next to it. bindOffset uses an operand offset to choose
 * between replacing a token and stripping it.
 */
package shader.compute;

import app.gl.operand.ComputeSize;
import app.gl.operand.Operand;

import java.util.ArrayList;
import java.util.LinkedList;

public final class ShaderSource {
    public final String name;
    /**
     * When 2, bindOffset divides offsets by 4.
     */
    public final int kind;
    public int layoutKind;
    public int activation;
    public int mode;
    public ComputeSize layout;
    public final ArrayList inputOffsets;
    public final ArrayList outputOffsets;
    public final ArrayList constants;
    public int inWidth;
    public int inHeight;

    public ShaderSource(String name, int kind) {
        inputOffsets = new ArrayList();
        outputOffsets = new ArrayList();
        constants = new ArrayList();
        // Sizes default to 1, which ComputeShaderProgram strips from the shader instead of writing
        // in.
        inWidth = 1;
        inHeight = 1;
        this.name = name;
        this.kind = kind;
    }

    /**
     * Replaces the whole first line that contains the literal text, not just the text, and then
     * stops; with no match the list is unchanged.
     */
    public static void replaceFirst(String regex, String replacement, LinkedList lines) {
        int i = 0;
        while (i < lines.size()) {
            String line = (String)lines.get(i);
            if (line.contains(regex)) {
                lines.set(i, replacement);
                return;
            }
            i++;
        }
    }

    /**
     * Matches with contains but replaces with String.replaceAll, so the token acts as a regular
     * expression at every place on every matching line.
     */
    public static void replaceAll(String regex, String replacement, LinkedList lines) {
        int i = 0;
        while (i < lines.size()) {
            String line = (String)lines.get(i);
            if (line.contains(regex)) {
                line = line.replaceAll(regex, replacement);
                lines.set(i, line);
            }
            i++;
        }
    }

    // Removes the token together with the arithmetic operators around it
    public static void stripOperand(String token, LinkedList lines) {
        int index = 0;
        while (index < lines.size()) {
            int i;
            String line = (String)lines.get(index);
            if (line.contains(token)) {
                // For a = IN_SIZE_X * y; the left scan stops at =, so the right scan blanks the *,
                // and the line becomes a =    y;.
                i = line.indexOf(token);
                int end = token.length() + i;
                StringBuilder sb = new StringBuilder(line);
                int position;
                char cc;
                boolean operandFound;
                boolean leftBlanked = false;
                // Blanks operators and skips spaces on the left until another character, and on the
                // right only when the left had no operator. "base +
                // IN_OFFSET;" becomes "base   ;". Only the first occurrence per line goes.
                for (position = i - 1; position >= 0; position--) {
                    cc = sb.charAt(position);
                    operandFound = (cc == '+' || cc == '-' || cc == '/' || cc == '*');
                    if (operandFound) {
                        sb.setCharAt(position, ' ');
                        leftBlanked = true;
                    } else {
                        if (sb.charAt(position) != ' ') {
                            break;
                        }
                    }
                }
                for (position = end; position < sb.length(); position++) {
                    cc = sb.charAt(position);
                    operandFound = (cc == '+' || cc == '-' || cc == '/' || cc == '*');
                    if (operandFound && !leftBlanked) {
                        sb.setCharAt(position, ' ');
                    } else {
                        if (sb.charAt(position) != ' ') {
                            break;
                        }
                    }
                }
                // Blanking overwrites characters instead of deleting them, so i and end still
                // point at the token when it is cut out here.
                sb.delete(i, end);
                line = sb.toString();
                lines.set(index, line);
            }
            index++;
        }
    }

    public final void bindOffset(String paramName, LinkedList sourceLines, ArrayList offsets) {
        // Only the first operand's offset counts, and an empty list gives 0.
        int offset = offsets.size() > 0 ? ((Operand) offsets.get(0)).getOffset() : 0;
        // Integer division: an offset of 12 gives 3, while 3 gives 0 and the token is then
        // stripped.
        if (kind == 2) {
            offset /= 4;
        }
        // A zero or negative offset removes the token and its operator instead of writing a value
        // in.
        if (offset > 0) {
            replaceAll(paramName, Integer.toString(offset), sourceLines);
        } else {
            stripOperand(paramName, sourceLines);
        }
    }
}
