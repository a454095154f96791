package app.task;

/** Describes a posted job; a persistent one keeps its key active after it ran. */
public interface JobSpec {
    boolean isPersistent();
}
