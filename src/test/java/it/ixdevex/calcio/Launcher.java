package it.ixdevex.calcio;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;

import it.ixdevex.calcio.Activity.Splash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command (README): `mvn test -Dtest=Launcher [-Dlink=<url>]`. Starts the app from the
 * launcher icon, or hands it the link as a VIEW intent, prints what is on screen and writes
 * target/screen.png. Fresco keeps images in Java buffers (FrescoShadow), so the served pictures show.
 * Left out of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = FrescoShadow.class)
public class Launcher {

    @Test
    public void start() throws Exception {
        String link = System.getProperty("link", "");
        Intent intent;
        if (link.isEmpty()) {
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClass(RuntimeEnvironment.getApplication(), Splash.class);
        } else {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            ActivityInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo;
            intent.setComponent(new ComponentName(target.packageName, target.name));
        }
        AppHost host = new AppHost();
        host.launch(intent, 30000);
        System.out.println("== activity: " + host.current().getClass().getName());
        for (String text : host.visibleTexts()) {
            System.out.println(text);
        }
        System.out.println("== screen: " + host.screenshot(new File("target/screen.png")).getAbsolutePath());
    }
}
