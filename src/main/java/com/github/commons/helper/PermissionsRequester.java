/*
 * Wraps the multiple-permission result contract. The constructor registers the launcher,
 * requestPermissions launches it, and onResult turns the grant map into the refused list for the
 * callback. hasPermissions checks current grants without asking. The callback must be set before a
 * result arrives, or that result is dropped.
 */
package com.github.commons.helper;

import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Asks for runtime permissions and reports the refused ones to the callback (an empty list means
 * all were granted). It must be created before the activity is started, as it registers for the
 * result.
 */
public class PermissionsRequester {
    public interface Callback {
        void onResult(List<String> refusedPermissions);
    }

    private final ComponentActivity activity;
    private final ActivityResultLauncher<String[]> launcher;
    private Callback callback;

    public PermissionsRequester(ComponentActivity activity) {
        this.activity = activity;
        // registerForActivityResult throws once the activity is started, hence the construction
        // rule.
        launcher = activity.registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), this::onResult);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public boolean hasPermissions(List<String> permissions) {
        // An empty list passes and returns true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void requestPermissions(List<String> permissions) {
        launcher.launch(permissions.toArray(new String[0]));
    }

    private void onResult(Map<String, Boolean> result) {
        List<String> refused = new ArrayList<>();
        for (Map.Entry<String, Boolean> entry : result.entrySet()) {
            // A false or missing value counts as refused; an empty result map gives an empty list.
            if (!Boolean.TRUE.equals(entry.getValue())) refused.add(entry.getKey());
        }
        if (callback != null) callback.onResult(refused);
    }
}
