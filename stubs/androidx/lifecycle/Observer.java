// Stand-in for androidx.lifecycle's Observer of a LiveData value; not the library's code.
package androidx.lifecycle;

public interface Observer {
    void onChanged(Object value);
}
