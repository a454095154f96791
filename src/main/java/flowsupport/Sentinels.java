package flowsupport;

import symbols.Symbol;

public final class Sentinels {
    // Stands for null in state cells.
    public static final Symbol MARKER = new Symbol();
}
