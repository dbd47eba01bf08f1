/*
 * Forwards a launch to one of two quick boost screens and closes itself. The "is_version_1226"
 * boolean in the "version" preferences picks QuickBoostActivity1226, and it defaults to false,
 * which picks QuickBoostActivityOld.
 */
package com.melnovio.cleaner.clean.boost.security.optimizer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;

import com.melnovio.cleaner.clean.boost.security.optimizer.TestQuickBoostActivity.QuickBoostActivity1226;
import com.melnovio.cleaner.clean.boost.security.optimizer.TestQuickBoostActivity.QuickBoostActivityOld;

public class QuickBoostActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launcher's source bounds may be null; they are passed on as the "sourceBounds" extra
        // so the chosen screen receives them.
        Rect rect = getIntent().getSourceBounds();
        Intent intent;

        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("version", Context.MODE_PRIVATE);
        boolean isVersion1226 = sharedPreferences.getBoolean("is_version_1226", false);
        if (isVersion1226) {
            intent = new Intent(getApplicationContext(), QuickBoostActivity1226.class);
        } else {
            intent = new Intent(getApplicationContext(), QuickBoostActivityOld.class);
        }
        intent.putExtra("sourceBounds", rect);
        startActivity(intent);
        // Finishing right after startActivity keeps this forwarding screen out of the back stack.
        finish();
    }
}
