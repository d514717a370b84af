/*
 * Stand-in for the device's screen capture: draws an activity's or a dialog's window into a bitmap
 * and saves it as a PNG, so that a start under Robolectric (graphics mode NATIVE) shows its first
 * screen. A window not laid out yet is laid out at its content's size, 480 x 800 at the most.
 */
package stubs;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.Window;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class DeviceScreen {
    private DeviceScreen() {
    }

    public static File save(Activity activity, File file) throws IOException {
        return save(activity.getWindow(), file);
    }

    public static File save(Window window, File file) throws IOException {
        View root = window.getDecorView();
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
