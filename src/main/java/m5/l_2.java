package m5;

public final class l_2 {
  public static int b;
}
