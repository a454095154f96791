package m6;

// Holder of the host engine bridge that receives display metrics.
public class EngineHolder {
  public Engine engine;

  // Stand-in for the host engine's native bridge.
  public interface Engine {
    void updateDisplayMetrics(int displayId, float width, float height, float density);
  }
}
