/*
 * Reads named screen positions from a JSON string resource into a map and serves them by key.
 * initPositions must run first; before that every lookup falls back to (0, 0).
 */
package watch.richface.androidwear.digitec.util;

import android.content.res.Resources;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import watch.richface.androidwear.digitec.R;
import watch.richface.androidwear.digitec.model.Position;

public class PositionUtil
{
    private static PositionUtil ourInstance = new PositionUtil();

    private PositionUtil()
    {
    }

    public static PositionUtil getInstance()
    {
        return ourInstance;
    }

    private Map<String, Position> positionMap = new HashMap<>();

    public void initPositions(final Resources resources)
    {
        final String positionMapString = resources.getString(R.string.positions);
        // The anonymous TypeToken subclass keeps the generic Map<String, Position> type, so Gson
        // can build Position values instead of plain maps.
        Type type = new TypeToken<Map<String, Position>>()
        {
        }.getType();
        positionMap = new Gson().fromJson(positionMapString, type);
    }

    /**
     * Prints the JSON form of a one-entry map, the same shape that the positions string resource
     * is parsed from.
     */
    public static void main(String[] args)
    {
        Map<String, Position> positionMap = new HashMap<>();
        positionMap.put("date", new Position(100, 100));
        String json = new Gson().toJson(positionMap, HashMap.class);
        System.out.println(json);
    }

    /**
     * Unknown keys give a new Position(0, 0) instead of null, so callers can draw without a null
     * check.
     */
    public Position getPosition(String key)
    {
        if (positionMap.containsKey(key))
            return positionMap.get(key);
        return new Position(0, 0);
    }
}
