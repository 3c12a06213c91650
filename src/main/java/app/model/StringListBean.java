/*
 * Two public string lists, hosts and ports, left null unless assigned.
 */
package app.model;

import java.util.List;

public class StringListBean {
    public List<String> hosts;
    public List<String> ports;
}
