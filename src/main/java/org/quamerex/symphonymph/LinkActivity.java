/*
 * Forwards the incoming link to MainActivity as a VIEW intent carrying the same data URI, then
 * finishes at once so this activity does not stay on the back stack.
 */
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
        // A null launch intent yields a VIEW intent with no data, which getDeepLinkUri in
        // MainActivity then rejects.
        intent.setData(launchIntent != null ? launchIntent.getData() : null);
        // NEW_TASK, CLEAR_TOP and SINGLE_TOP together, so a running MainActivity can get the
        // link through onNewIntent.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }
}
