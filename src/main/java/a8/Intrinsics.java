package a8;

import lang.Equality;

public class Intrinsics extends Equality {
}
