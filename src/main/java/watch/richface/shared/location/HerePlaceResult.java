/*
 * Wraps a list of places that starts empty rather than null.
 */
package watch.richface.shared.location;

import java.util.ArrayList;

public class HerePlaceResult {
    public ArrayList<HerePlace> place = new ArrayList<>();

}
