package state;

// No state yet: any update replaces it.
public class EmptyEntry extends StateEntry {
}
