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
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    @Test
    @Config(qualifiers = "xhdpi")
    public void getDpiShowsDensity() {
        TextView densityDpi = activity.findViewById(R.id.densityDpi);
        TextView density = activity.findViewById(R.id.density);
        assertEquals(View.GONE, densityDpi.getVisibility());
        activity.findViewById(R.id.getDpi).performClick();
        assertEquals("Physical Density DPI: 320", densityDpi.getText().toString());
        assertEquals("Physical Density: 2.0", density.getText().toString());
        assertEquals(View.VISIBLE, densityDpi.getVisibility());
        assertEquals(View.VISIBLE, density.getVisibility());
    }

    @Test
    public void setDpiRunsAdb() throws Exception {
        Path log = Paths.get(System.getenv("ADB_LOG"));
        Files.deleteIfExists(log);
        ((EditText) activity.findViewById(R.id.setDpiValue)).setText("240");
        activity.findViewById(R.id.setDpi).performClick();
        assertEquals("Successfully changed DPI!", ShadowToast.getTextOfLatestToast());
        assertEquals("shell wm density 240 && adb reboot\n", new String(Files.readAllBytes(log)));
    }

    @Test
    public void setDpiWithoutNumberFails() {
        activity.findViewById(R.id.setDpi).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Failed to get DPI!"));
    }

    @DoNotInstrument
    static class NoExit extends SecurityManager {
        @Override public void checkPermission(java.security.Permission perm) {}
        @Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
    }

    @Test
    public void exitEndsProcess() {
        System.setSecurityManager(new NoExit());
        try {
            SecurityException e = assertThrows(SecurityException.class, () -> activity.findViewById(R.id.exit).performClick());
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(null);
        }
    }
}
