// Stand-in for androidx.lifecycle's observer of an observable value (Observer role); not the library's code.
package androidx.lifecycle;

public interface Observer {
    void onChanged(Object value);
}
