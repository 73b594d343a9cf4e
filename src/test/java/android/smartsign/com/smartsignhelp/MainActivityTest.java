/*
 * Robolectric tests drive MainActivity by clicking its buttons and checking the resulting views,
 * toasts and a log file. ADB_LOG names the file where the adb run by the activity records its
 * arguments, so tests delete it first and read it back afterwards.
 */
package android.smartsign.com.smartsignhelp;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.*;

import java.nio.file.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.internal.DoNotInstrument;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * JUnit creates a new test instance per method, so every test gets a freshly set-up activity.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    /**
     * ADB_LOG must be set: Paths.get rejects null, which would make every test fail at
     * construction.
     */
    private final Path log = Paths.get(System.getenv("ADB_LOG"));

    private void setDpi(String dpi) {
        ((EditText) activity.findViewById(R.id.setDpiValue)).setText(dpi);
        activity.findViewById(R.id.setDpi).performClick();
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void getDpiShowsDensity() {
        TextView densityDpi = activity.findViewById(R.id.densityDpi);
        TextView density = activity.findViewById(R.id.density);
        assertEquals(View.GONE, densityDpi.getVisibility());
        activity.findViewById(R.id.getDpi).performClick();
        // The xhdpi qualifier gives 320 dpi, and 320 / 160 gives the 2.0 scale factor.
        assertEquals("Physical Density DPI: 320", densityDpi.getText().toString());
        assertEquals("Physical Density: 2.0", density.getText().toString());
        assertEquals(View.VISIBLE, densityDpi.getVisibility());
        assertEquals(View.VISIBLE, density.getVisibility());
    }

    @Test
    public void setDpiRunsAdb() throws Exception {
        Files.deleteIfExists(log);
        setDpi("240");
        assertEquals("Successfully changed DPI!", ShadowToast.getTextOfLatestToast());
        // Each adb run appends one line, so this shows the density change followed by a reboot.
        assertEquals("shell wm density 240\nreboot\n", new String(Files.readAllBytes(log)));
    }

    @Test
    public void setDpiFailures() throws Exception {
        // An empty value cannot be parsed, so the activity reports a failure before running adb.
        setDpi("");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Failed to get DPI!"));
        Files.deleteIfExists(log);
        Files.createDirectory(log); // adb can't write its log, so it exits nonzero
        setDpi("240");
        // The directory is removed before asserting so a failing assertion cannot leave it behind
        // for later tests.
        Files.delete(log);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Failed to change density"));
    }

    @DoNotInstrument
    static class NoExit extends SecurityManager {
        /**
         * All other permission checks pass, so Robolectric keeps working.
         */
        @Override public void checkPermission(java.security.Permission perm) {}
        @Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
    }

    @Test
    public void exitEndsProcess() {
        System.setSecurityManager(new NoExit());
        try {
            assertEquals("exit 0", assertThrows(SecurityException.class, () -> activity.findViewById(R.id.exit).performClick()).getMessage());
        } finally {
            // Restoring in finally keeps a failed assertion from blocking exit for the rest of the
            // run.
            System.setSecurityManager(null);
        }
    }
}
