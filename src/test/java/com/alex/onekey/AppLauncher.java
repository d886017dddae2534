package com.alex.onekey;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * The start command: launches the app as Android would (the manifest's application class and
 * launcher activity, the main looper run) and follows each activity it starts, printing its name
 * and saving a PNG of each screen and dialog under target/screens/. Where the app waits for a
 * person it answers as one who goes on: the privacy dialog is agreed to, permission prompts are
 * allowed. Not part of the test run: mvn -B test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {
    /**
     * Caps the chain, so activities that keep starting one another cannot loop forever.
     */
    private static final int MAX_SCREENS = 10;
    private final File screens = new File("target/screens");
    /**
     * Holds dialogs already saved, so a dialog still open in a later round is not saved twice.
     */
    private final Set<Dialog> shot = new HashSet<>();
    /**
     * getLastRequestedPermission keeps returning the same request. Without this set, one request
     * would be answered in every round.
     */
    private final Set<Object> answered = new HashSet<>();
    private int shots;

    @Test
    public void launch() throws Exception {
        screens.mkdirs();
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        // Copied before the first activity is built, so that activity already finds its tables.
        // The application itself has been created by this point.
        loadContent(app);
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        for (int i = 0; next != null && i < MAX_SCREENS; i++) {
            // asSubclass throws if the launch component is not an Activity, which stops the run.
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            System.out.println("activity: " + cls.getName());
            Activity activity = Robolectric.buildActivity(cls, next).setup().get();
            // Lets splash delays and posted work run, so the saved screen shows what a user would
            // see.
            settle();
            shoot(activity.getWindow().getDecorView(), cls.getSimpleName());
            answer(activity);
            // Started intents queue up. Each pass follows only the next one that belongs to this
            // app.
            next = nextActivity(app);
            if (activity.isFinishing()) System.out.println("finished: " + cls.getName());
        }
    }

    /**
     * The app's content: each content/bmob/&lt;Table&gt;.json (or the folder named by -Dcontent) becomes
     * the app's local Bmob table of that name.
     */
    private void loadContent(Application app) throws IOException {
        File source = new File(System.getProperty("content", "content/bmob"));
        File[] tables = source.listFiles((dir, name) -> name.endsWith(".json"));
        // listFiles returns null when the folder is missing or is not a directory, and the app
        // then starts with no content.
        if (tables == null) return;
        File target = new File(app.getFilesDir(), "bmob");
        target.mkdirs();
        for (File table : tables) {
            Files.copy(table.toPath(), new File(target, table.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
            System.out.println("content: " + table.getName());
        }
    }

    /** The next activity of this app started; intents for other apps are only printed. */
    private Intent nextActivity(Application app) {
        Intent intent;
        // getNextStartedActivity removes each intent from the queue. One with no component is an
        // implicit intent for another app, such as a view link, so it is skipped.
        while ((intent = shadowOf(app).getNextStartedActivity()) != null && intent.getComponent() == null) {
            System.out.println("intent for another app: " + intent);
        }
        return intent;
    }

    /** Agrees to the privacy dialog and allows the permissions asked for. */
    private void answer(Activity activity) {
        // Three rounds cover a dialog followed by permission prompts. The bound stops a dialog
        // that stays open after its click from looping forever.
        for (int round = 0; round < 3; round++) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                // Saved before the click, while the dialog is still showing.
                if (shot.add(dialog)) shoot(dialog.getWindow().getDecorView(), "dialog");
                View agree = dialog.findViewById(R.id.policy_sure);
                if (agree != null) {
                    System.out.println("dialog: agreed to the privacy policy");
                    agree.performClick();
                    settle();
                    continue;
                }
            }
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            if (request != null && answered.add(request)) {
                String[] asked = request.requestedPermissions;
                System.out.println("permissions: allowed " + String.join(", ", asked));
                // Granted at application level as well, so later checkSelfPermission calls pass.
                // The result callback is then delivered as the system would.
                shadowOf(activity.getApplication()).grantPermissions(asked);
                int[] granted = new int[asked.length];
                Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
                activity.onRequestPermissionsResult(request.requestCode, asked, granted);
                settle();
                continue;
            }
            return;
        }
    }

    private void settle() {
        for (int s = 0; s < 10; s++) {
            // Ten one-second steps give 10 s of main-looper time, running any delayed messages due
            // within it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    private void shoot(View root, String name) {
        // A view not yet laid out has zero size, and createBitmap rejects zero dimensions.
        if (root.getWidth() == 0 || root.getHeight() == 0) return;
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The two-digit counter keeps the files in the order they were shot, for example
        // "03-dialog.png".
        File file = new File(screens, String.format("%02d-%s.png", ++shots, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            System.out.println("screen: " + file.getPath());
        } catch (Exception e) {
            // A failed write stops the run instead of leaving a gap in the numbering.
            throw new RuntimeException(e);
        }
    }
}
