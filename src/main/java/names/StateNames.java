package names;

/** Text for an int state (ordinal + 1) in messages. */
public class StateNames {
  public static String nameOf(int state) {
    return state == 0 ? "null" : "STATE_" + state;
  }
}
