package com.ryanheise.audioservice;

import android.app.Activity;
import android.os.Bundle;

import unnamed.FlutterEngine;

/**
 * Stand-in for audio_service's AudioServiceActivity, a FlutterActivity: on create it makes the
 * engine and lets the activity configure it. The engine stays here for the host side.
 */
public class AudioServiceActivity extends Activity {
    public FlutterEngine engine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // audio_service's activity uses a shared cached engine; this stub makes a new one on each
        // onCreate.
        engine = new FlutterEngine();
        configureFlutterEngine(engine);
    }

    /**
     * The hook the activity extends; the plugins this would register have no Dart side here.
     */
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }
}
