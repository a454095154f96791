package a8;

import lang.Equality;

public class Intrinsics extends Equality {
    public static boolean a(Object x, Object y) {
        return areEqual(x, y);
    }
}
