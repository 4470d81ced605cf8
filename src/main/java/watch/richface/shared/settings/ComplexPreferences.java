package watch.richface.shared.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * Stores whole objects as JSON, in a preferences file of its own, so that they are not sent to
 * the other device with the settings.
 */
public class ComplexPreferences {

    private static final String FILE_NAME = "complex_preferences";

    private final SharedPreferences preferences;
    private final SharedPreferences.Editor editor;
    private final Gson gson = new Gson();

    private ComplexPreferences(Context context) {
        preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // One editor for this object's whole life, so the puts stay buffered until commit().
        editor = preferences.edit();
    }

    public static ComplexPreferences getComplexPreferences(Context context) {
        // A new instance on each call; its puts are seen by no one until it commits.
        return new ComplexPreferences(context);
    }

    public void putObject(String key, Object object) {
        editor.putString(key, gson.toJson(object));
    }

    public void commit() {
        // commit writes on the calling thread, and its success result is ignored.
        editor.commit();
    }

    /**
     * Returns null when nothing is stored under the key.
     */
    public <T> T getObject(String key, Class<T> classOfT) {
        String json = preferences.getString(key, null);
        // The stored JSON has to match classOfT.
        return json == null ? null : gson.fromJson(json, classOfT);
    }
}
