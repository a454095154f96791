/*
 * Base class holding recording stats and the consumer that receives errors.
 */
package recorder;

import consumers.ErrorConsumer;
import stats.RecordingStats;

public class RecorderCallbacks {
  public RecordingStats stats;
  public ErrorConsumer errorConsumer;
}
