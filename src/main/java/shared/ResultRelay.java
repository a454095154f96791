/*
 * Holds a Target that receives either a result list or an error.
 */
package shared;

import java.util.List;

public class ResultRelay {
  public final Target target;

  public ResultRelay(Target target) {
    this.target = target;
  }

  public interface Target {
    void onResult(List results);

    void onError(Throwable error);
  }
}
