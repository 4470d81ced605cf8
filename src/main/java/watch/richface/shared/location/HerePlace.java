/*
 * Holds one place entry: title, vicinity and an untyped position list.
 */
package watch.richface.shared.location;

import java.util.List;

public class HerePlace {
    public String title;
    public String vicinity;
    public List position;
}
