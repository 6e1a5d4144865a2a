/*
 * Callback contract with one hook for a single value and one for a range with a count, items,
 * source and destination.
 */
package app.text.path;

import app.value.ValueHolder;

import java.util.ArrayList;

public interface CurveVisitor {
    void visitValue(ValueHolder holder, Object value);
    void visitRange(ChatDiffCallback source, int count, ArrayList items, ChatDiffCallback destination);
}
