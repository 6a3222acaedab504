/*
 * Interactive driver: launches GameActivity, then reads the calls file line by line and splits
 * each line on tabs. The first field names a public bridge method and the remaining fields are its
 * String arguments; the method is found by reflection and invoked, the line is echoed, and any
 * non-null return value is printed. ShadowLog.stream is pointed at System.out first, so the log
 * lines appear between the echoed calls. The activity is paused, stopped and destroyed at the end.
 */
package com.velvato.game;

import com.velvato.game.sdks.GameSDKManager;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: Robolectric plays Android, launching GameActivity, and this plays the game's Unity
 * scripts, calling the bridge by method name with the string arguments of each line of the file
 * -Dcalls (default examples/unity-calls.txt; fields separated by tabs). Run it with
 * mvn -q test -Dtest=UnityHost; plain mvn test skips it.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost
{
    @Test
    public void run() throws Exception
    {
        ShadowLog.stream = System.out;
        ActivityController<GameActivity> activity =
                Robolectric.buildActivity(GameActivity.class).create().start().resume();
        Object sdk = GameSDKManager.getSDK();
        String calls = System.getProperty("calls", "examples/unity-calls.txt");
        for (String line : Files.readAllLines(Paths.get(calls), StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty()) {
                continue;
            }
            // Limit -1 keeps trailing empty fields: "login" passes no arguments, while "auth"
            // followed by a tab passes one empty string.
            String[] fields = line.split("\t", -1);
            String[] args = Arrays.copyOfRange(fields, 1, fields.length);
            Class<?>[] types = new Class<?>[args.length];
            Arrays.fill(types, String.class);
            System.out.println("> " + String.join(" ", fields));
            // Only a public method with exactly that many String parameters matches. An unknown
            // name or wrong count throws NoSuchMethodException and ends the run, and failures
            // inside the bridge arrive wrapped in InvocationTargetException.
            Method method = sdk.getClass().getMethod(fields[0], types);
            Object value = method.invoke(sdk, (Object[]) args);
            if (value != null) {
                System.out.println("< " + value);
            }
        }
        activity.pause().stop().destroy();
    }
}
