package watch.richface.shared.location;

import java.util.ArrayList;
import java.util.List;

/**
 * The places found by the place search.
 */
public class PlaceResult {
    /**
     * Starts empty rather than null, so a result with no places can still be iterated.
     */
    public List<Place> results = new ArrayList<>();
}
