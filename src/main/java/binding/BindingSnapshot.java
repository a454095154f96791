/*
 * An empty type, stored in ViewRegistry tables and returned by BindingSource.
 */
package binding;

public class BindingSnapshot {}
