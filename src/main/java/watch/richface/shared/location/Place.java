/*
 * Holds one place record: identifiers and names, a position list, and nested time zone, centroid
 * and country objects. The nested types are inner classes, so each of their instances belongs to
 * an enclosing Place. toString shows only woeid, name, timezone and centroid.
 */
package watch.richface.shared.location;

import java.util.ArrayList;
import java.util.List;

public class Place {

    public String woeid;
    public String name;
    public String title;
    public String vicinity;
    public List<Float> position;
    public TimeZone timezone;

    /**
     * Starts position as an empty list so it is not null right after construction; the other
     * fields stay null until set.
     */
    public Place(){
        position = new ArrayList<>();
    }

    public LonLat centroid;
    public Country country;

    @Override
    public String toString() {
        return "Place{" +
                "woeid='" + woeid + '\'' +
                ", name='" + name + '\'' +
                ", timezone='" + timezone + '\'' +
                ", centroid=" + centroid +
                '}';
    }

    public class LonLat {
        public double latitude;
        public double longitude;

        @Override
        public String toString() {
            return "LonLat{" +
                    "latitude=" + latitude +
                    ", longitude=" + longitude +
                    '}';
        }
    }

    public class TimeZone{
        public String content;
    }

    public class Country{
        public String content;

        @Override
        public String toString() {
            return content;
        }
    }
}
