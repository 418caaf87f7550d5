/*
 * Launches the app to its login screen against the test server and prints the server ports. It
 * then prints the visible texts of the screen's views in tree order and saves the whole window as
 * a 1080×1920 PNG. NATIVE graphics mode makes the canvas draw real pixels.
 */
package com.melvitro.kang.goldmedal;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvitro.kang.goldmedal.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command (tools/start.sh): the stand-in servers and the app from its launcher; prints the texts of
 * the screen it shows and writes a PNG of it to target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {

    @Test
    public void start() throws Exception {
        System.out.println("stand-in server: https 127.0.0.1:" + server.httpPort() + ", push wss 127.0.0.1:" + server.pushPort());
        LoginActivity login = launch();
        View root = login.getWindow().getDecorView();
        System.out.println("screen: " + login.getClass().getSimpleName());
        print(root);
        // The window is not on a real display, so EXACTLY measure and a layout give it the
        // bitmap's size before draw.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // Quality 100 is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + png.getAbsolutePath());
    }

    private static void print(View view) {
        // Views that are invisible or gone are skipped with all their children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty view shows its hint in parentheses. A missing hint gives "(null)", which
            // the next line drops, so such views print nothing.
            String shown = text.getText().length() > 0 ? text.getText().toString() : "(" + text.getHint() + ")";
            if (!"(null)".equals(shown)) System.out.println("  " + shown);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
