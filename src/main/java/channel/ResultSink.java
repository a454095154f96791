package channel;

import operation.Sink;

/** The SQLite result role of a Sink: record is the success path, write the error path. */
public interface ResultSink extends Sink {
    void onSqliteSuccess(Object value);

    void onSqliteError(Object details, String message);

    @Override
    default void record(Object value) {
        onSqliteSuccess(value);
    }

    @Override
    default void write(Object details, String message) {
        onSqliteError(details, message);
    }
}
