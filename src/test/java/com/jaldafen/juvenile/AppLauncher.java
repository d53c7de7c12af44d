/*
 * Serves the sample data from stubs/server/data on a free local port, points api.base.url at it
 * and starts MainActivity. It waits until the chapter list has rows, lets one frame lay them out,
 * prints the text of each visible row and draws the whole window into a PNG. The server is stopped
 * however the launch ends.
 */
package com.jaldafen.juvenile;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldafen.juvenile.activities.MainActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import apiserver.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: Robolectric is the app's host here. Starts the API server replacement of stubs/ on a
 * free local port, launches MainActivity against it as the launcher would, prints the chapter rows
 * and writes target/home.png. Runs only when asked: mvn test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        // Port 0 lets the system pick a free port, which is read back through getAddress.
        HttpServer server = ApiServer.start(new File("stubs/server/data"), 0);
        System.setProperty("api.base.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            RecyclerView chapters = activity.findViewById(R.id.chapter_list_item_rv);
            // Runs up to 400 rounds. Each round runs what other threads posted to the main looper,
            // then sleeps 25 ms, about 10 s of waiting in all. No assertion follows, so a list
            // that stays empty simply prints no rows.
            for (int i = 0; i < 400 && chapters.getAdapter().getItemCount() == 0; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(25);
            }
            // Runs the frame that lays out the rows.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            View screen = activity.getWindow().getDecorView();
            for (int i = 0; i < chapters.getChildCount(); i++) {
                System.out.println(rowText(chapters.getChildAt(i)));
            }
            // The qualifiers give a 360 by 640 dp screen at xhdpi's factor of 2, so the bitmap is
            // about 720 by 1280 pixels.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            try (OutputStream out = new FileOutputStream("target/home.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Home screen written to target/home.png");
        } finally {
            server.stop(0);
        }
    }

    private static String rowText(View view) {
        // A TextView's text is followed by two spaces. Other leaf views add nothing, and a
        // ViewGroup joins its children in order. So a row holding "Chapter 1", "Rules" and
        // "Sections 1-2" prints "Chapter 1  Rules  Sections 1-2  ".
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "  ";
        }
        StringBuilder text = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text.append(rowText(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }
}
