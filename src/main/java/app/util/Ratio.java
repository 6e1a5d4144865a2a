/*
 * Stores a fraction as two longs plus a type tag; only type 0 prints as numerator/denominator.
 */
package app.util;

public final class Ratio {
    public final long numerator;
    public final long denominator;
    public int type;

    public Ratio(double value) {
        // Scales to ten-thousandths and truncates toward zero without reducing the fraction: 1.5
        // becomes 15000/10000 and 0.33339 becomes 3333/10000.
        this((long) (value * 10000.0d), 10000L, 0);
    }

    public Ratio(long numerator, long denominator, int type) {
        this.type = type;
        this.numerator = numerator;
        this.denominator = denominator;
    }

    @Override
    public final String toString() {
        switch (this.type) {
            case 0:
                return this.numerator + "/" + this.denominator;
            default:
                // Any other type falls back to Object's class-name-and-hash text.
                return super.toString();
        }
    }
}
