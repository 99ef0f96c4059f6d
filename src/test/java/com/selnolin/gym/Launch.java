package com.selnolin.gym;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start: the app run in Robolectric, its host, against the API server stand-in on loopback.
 * Not run by default; README: mvn -q test -Dtest=Launch -Dsurefire.failIfNoSpecifiedTests=false
 * [-Dscreen=SplashActivity] [-Dextras=key=value,key=value]. It opens the screen, lets its requests
 * and timers run, follows the screens it starts, then prints the last one's name and texts and
 * draws it to target/screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch extends AppTest {

    @Test
    public void launch() throws Exception {
        Intent intent = new Intent();
        for (String pair : System.getProperty("extras", "").split(",")) {
            if (pair.contains("=")) intent.putExtra(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
        }
        Activity activity = open(screen(System.getProperty("screen", "SplashActivity")), intent);
        for (int followed = 0; followed < 10; followed++) {
            later(3000);
            settle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) break;
            activity = open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        }

        View root = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getName());
        for (String text : texts(root)) System.out.println("  " + text);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static Class<? extends Activity> screen(String name) throws ClassNotFoundException {
        for (String pkg : new String[]{"com.selnolin.gym.activity.", "com.selnolin.gym.", "com.selnolin.gym.wxapi."}) {
            try {
                return Class.forName(pkg + name).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                // try the next package
            }
        }
        throw new ClassNotFoundException(name);
    }
}
