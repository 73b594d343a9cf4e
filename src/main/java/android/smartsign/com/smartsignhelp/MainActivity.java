/*
 * Builds a screen with three buttons. One reads the display's density from DisplayMetrics and
 * shows it in two text views. One takes an integer typed into the edit field and runs a shell
 * command that sets the display density through adb and then reboots. One ends the process. Each
 * button's work runs in its own click listener, and the only state they share is the edit field,
 * looked up once in onCreate.
 */
package android.smartsign.com.smartsignhelp;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;

public class MainActivity extends Activity {
    /**
     * Kept as a field so the set-density listener can read the entered text on each click after
     * onCreate has returned.
     */
    private EditText setDpivalue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Button getDpi =(Button)findViewById(R.id.getDpi);
        getDpi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    DisplayMetrics metrics = new DisplayMetrics();
                    // Fills metrics from the default display; density is densityDpi divided by
                    // 160, so a 480 dpi screen reads as 3.0.
                    getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    TextView densitydpi =(TextView)findViewById(R.id.densityDpi);
                    densitydpi.setText("Physical Density DPI: " + String.valueOf(metrics.densityDpi));
                    densitydpi.setVisibility(View.VISIBLE);
                    TextView density =(TextView)findViewById(R.id.density);
                    density.setText("Physical Density: " + String.valueOf(metrics.density));
                    density.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    Toast.makeText(MainActivity.this, "Failed to get DPI!" + e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });

        Button setDpi =(Button)findViewById(R.id.setDpi);
        setDpivalue =(EditText) findViewById(R.id.setDpiValue);
        setDpi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Empty or non-integer text throws NumberFormatException here, and the outer
                    // catch shows the get-DPI failure message instead of the adb one.
                    int Dpi = Integer.parseInt(setDpivalue.getText().toString());
                    try {
                        // The number is joined into one sh -c string, and because of && the reboot
                        // runs only if the density command exits with zero.
                        Process process = Runtime.getRuntime().exec(new String[]{"sh", "-c", "adb shell wm density " + Dpi + " && adb reboot"});
                        // Blocks this click handler until the started process ends. An IOException
                        // from starting it, a nonzero exit or an InterruptedException from waiting
                        // shows the adb failure message.
                        if (process.waitFor() != 0) throw new IOException("exit " + process.exitValue());
                        Toast.makeText(MainActivity.this, "Successfully changed DPI!", Toast.LENGTH_LONG).show();
                    } catch (IOException e) {
                        Toast.makeText(MainActivity.this, "Failed to change density using adb shell!" + e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                    } catch (InterruptedException e) {
                        Toast.makeText(MainActivity.this, "Failed to change density using adb shell!" + e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                    }
                }catch (Exception e) {
                    Toast.makeText(MainActivity.this, "Failed to get DPI!" + e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });
        Button exit =(Button)findViewById(R.id.exit);
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ends the whole process with status zero, not just this activity.
                System.exit(0);
            }
        });
    }
}
