package state;

// Final: never replaced.
public class SettledEntry extends StateEntry {
}
