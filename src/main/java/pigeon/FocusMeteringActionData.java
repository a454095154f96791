/*
 * Abstract operations that FocusMeteringActionHandler calls by index 0 through 5; ids and modes
 * arrive as longs, while builders and points stay untyped objects.
 */
package pigeon;

/** FocusMeteringActionBuilder API, handed in by the caller. */
public abstract class FocusMeteringActionData {
    public b7.CameraRegistrar codecFactory;

    public abstract void pigeon_defaultConstructor(long id, Object point);

    public abstract void withMode(long id, Object point, long mode);

    public abstract void addPoint(Object builder, Object point);

    public abstract void addPointWithMode(Object builder, Object point, long mode);

    public abstract void disableAutoCancel(Object builder);

    /**
     * The only operation here whose result the handler returns.
     */
    public abstract Object build(Object builder);
}
