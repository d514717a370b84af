/* Stand-in for a Bloc community screen: a plain page that names the entrance and its path. */
package org.jar.bloc;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class BlocActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView page = new TextView(this);
        page.setText("Bloc " + getIntent().getStringExtra("name") + "\n" + getIntent().getStringExtra("path"));
        page.setTextSize(24);
        page.setGravity(Gravity.CENTER);
        page.setTextColor(Color.WHITE);
        page.setBackgroundColor(Color.rgb(0x1e, 0x5a, 0x8c));
        setContentView(page);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BlocManager.closed();
    }
}
