/*
 * Immutable pair of SQL text and its untyped argument list.
 */
package query;

import java.util.List;

public class RawQuery {
    public final String sql;
    public final List arguments;

    public RawQuery(String sql, List arguments) {
        this.sql = sql;
        this.arguments = arguments;
    }
}
