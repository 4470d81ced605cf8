/*
 * Turns a JSON string into an object of the given class, using a new Gson instance on each call.
 */
package watch.richface.shared.settings;

import com.google.gson.Gson;

public class GsonUtil {
    public static Object getObject(String data, Class classOfT) {
        Gson gson = new Gson();
        return gson.fromJson(data, classOfT);
    }
}
