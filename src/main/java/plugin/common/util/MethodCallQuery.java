package plugin.common.util;

import app.support.Dispatcher;
import interop.MethodInvocation;
import java.util.Map;
import operation.Sink;
import reply.MethodResult;

/** A SQL operation from a host method call: its method is the statement, its argument map the parameters. */
public class MethodCallQuery extends SqlQueryBase {
    public final MethodInvocation call;
    // Type 1 has no role of its own in Dispatcher; onSqlite* reply on the MethodResult.
    private final Dispatcher sink;

    public MethodCallQuery(MethodInvocation call, MethodResult result) {
        this.call = call;
        this.sink = new Dispatcher(1, result);
    }

    @Override
    public Sink getDelegate() {
        return sink;
    }

    @Override
    public Object getParameter(String key) {
        return call.arguments == null ? null : ((Map) call.arguments).get(key);
    }

    @Override
    public String getStatement() {
        return (String) call.method;
    }

    /** Only a query returns rows. */
    @Override
    public boolean hasRows() {
        return "query".equals(call.method);
    }
}
