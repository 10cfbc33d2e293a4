/*
 * A Retrofit callback that copies three named entries from a map response into the preferences and
 * reports the outcome through onDone.
 */
package com.valmerix.util;

import android.content.SharedPreferences;

import java.util.Map;

import kotlin.jvm.functions.Function1;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Answer of getServerKeys: stores server_key_1 .. server_key_3 (the Google sign-in client ids) in the
 * preferences, then tells onDone whether they came.
 */
public final class ServerKeyCallback implements Callback<Map<String, String>> {
    private final SharedPreferences preferences;
    private final Function1<Boolean, ?> onDone;

    public ServerKeyCallback(SharedPreferences preferences, Function1<Boolean, ?> onDone) {
        this.preferences = preferences;
        this.onDone = onDone;
    }

    @Override
    public void onResponse(Call<Map<String, String>> call, Response<Map<String, String>> response) {
        Map<String, String> keys = response.body();
        // An error status or an empty body stores nothing and reports false.
        if (!response.isSuccessful() || keys == null) {
            onDone.invoke(false);
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        // A name missing from the map is stored as null, which removes that preference, and onDone
        // still gets true.
        for (String name : new String[]{"server_key_1", "server_key_2", "server_key_3"}) {
            editor.putString(name, keys.get(name));
        }
        // apply writes to disk in the background, but the values are already in memory when onDone
        // runs.
        editor.apply();
        onDone.invoke(true);
    }

    @Override
    public void onFailure(Call<Map<String, String>> call, Throwable t) {
        // A network or parsing failure also reports false.
        onDone.invoke(false);
    }
}
