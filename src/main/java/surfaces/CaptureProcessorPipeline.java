/*
 * Holds a replaceable reference to a CaptureRegistry, set at construction.
 */
package surfaces;

import registry.CaptureRegistry;

public class CaptureProcessorPipeline {
    public CaptureRegistry registry;

    public CaptureProcessorPipeline(CaptureRegistry registry) {
        this.registry = registry;
    }
}
