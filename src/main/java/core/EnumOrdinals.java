package core;

/** Int states are stored as ordinal + 1 (0 means none). */
public class EnumOrdinals {
  public static int ordinal(int state) {
    return state - 1;
  }
}
