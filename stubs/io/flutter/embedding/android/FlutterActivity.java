// Stand-in for Flutter's embedding (the engine and renderer aren't rebuilt): an Activity that holds a FlutterEngine.
package io.flutter.embedding.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;

public class FlutterActivity extends Activity {
    private static final String CACHED_ENGINE_ID = "cached_engine_id";
    private static final String DESTROY_ENGINE = "destroy_engine_with_activity";
    private FlutterEngine flutterEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String id = getIntent().getStringExtra(CACHED_ENGINE_ID);
        if (id != null) {
            // An id that is not in the cache leaves the engine null here, while Flutter's
            // FlutterActivity throws IllegalStateException.
            flutterEngine = FlutterEngineCache.getInstance().get(id);
        } else {
            flutterEngine = new FlutterEngine(this);
            // Only new engines reach configureFlutterEngine, which is empty here; Flutter calls it
            // for cached engines too, and its default registers the generated plugins.
            configureFlutterEngine(flutterEngine);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (getIntent().getBooleanExtra(DESTROY_ENGINE, true)) {
            flutterEngine.destroy();
        }
    }

    public void configureFlutterEngine(FlutterEngine flutterEngine) { }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    public Context getContext() {
        return this;
    }

    public static class NewEngineIntentBuilder {
        private final Class<? extends FlutterActivity> activityClass;

        public NewEngineIntentBuilder(Class<? extends FlutterActivity> activityClass) {
            this.activityClass = activityClass;
        }

        public Intent build(Context context) {
            return new Intent(context, activityClass);
        }
    }

    public static class CachedEngineIntentBuilder {
        private final Class<? extends FlutterActivity> activityClass;
        private final String engineId;
        private boolean destroyEngine;

        public CachedEngineIntentBuilder(Class<? extends FlutterActivity> activityClass, String engineId) {
            this.activityClass = activityClass;
            this.engineId = engineId;
        }

        public CachedEngineIntentBuilder destroyEngineWithActivity(boolean destroyEngine) {
            this.destroyEngine = destroyEngine;
            return this;
        }

        public Intent build(Context context) {
            return new Intent(context, activityClass).putExtra(CACHED_ENGINE_ID, engineId).putExtra(DESTROY_ENGINE, destroyEngine);
        }
    }
}
