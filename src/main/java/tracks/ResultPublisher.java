/*
 * Holds the Receiver to which one list of results is delivered at a time.
 */
package tracks;

import java.util.ArrayList;

public class ResultPublisher {
  public final Receiver receiver;

  public ResultPublisher(Receiver receiver) {
    this.receiver = receiver;
  }

  public interface Receiver {
    void deliver(ArrayList<?> results);
  }
}
