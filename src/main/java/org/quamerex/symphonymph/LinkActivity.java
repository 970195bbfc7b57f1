package org.quamerex.symphonymph;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public final class LinkActivity extends Activity {

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Intent intent = new Intent(this, MainActivity.class);
        intent.setAction("android.intent.action.VIEW");
        Intent launchIntent = getIntent();
        intent.setData(launchIntent != null ? launchIntent.getData() : null);
        // 0x34000000 is NEW_TASK, CLEAR_TOP and SINGLE_TOP, so a running MainActivity can get the
        // link through onNewIntent.
        intent.addFlags(872415232);
        startActivity(intent);
        finish();
    }
}
