/*
 * Mutable pair of two public strings, a name and a value.
 */
package app.model;

public class PairBean {
    public String name;
    public String value;
}
