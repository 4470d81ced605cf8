/*
 * Parses a JSON string into a new object of the given class with Gson.
 */
package watch.richface.shared.util;

import com.google.gson.Gson;

public class GsonUtil {

    public static Object getObject(String json, Class aClass) {
        return new Gson().fromJson(json, aClass);
    }

}
