package state;

// Replaced only by an entry of strictly higher rank.
public class RankedEntry extends StateEntry {
    public RankedEntry(int rank) {
        this.rank = rank;
    }
}
