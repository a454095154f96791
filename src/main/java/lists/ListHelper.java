/*
 * Adds the item to a raw list; whatever the list's add throws passes through.
 */
package lists;

import java.util.List;

public class ListHelper {
    public static void add(List list, Object item) {
        list.add(item);
    }
}
