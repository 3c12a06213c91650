/*
 * Decides whether the device is rooted by running three checks in order and returning true at the
 * first that passes. The checks are Build.TAGS containing a marker, any path in su existing as a
 * file, and a command that prints at least one line.
 */
package app.device;

import android.os.Build;

import codec.StringDecoder;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class RootChecker {

    public static boolean isRooted() {
        String buildTags = Build.TAGS;
        // A null TAGS value skips this check instead of failing.
        if (buildTags != null && buildTags.contains(StringDecoder.decode(new byte[]{}, ""))) {
            return true;
        }
        String[] su = new String[10];
        su[0] = StringDecoder.decode(new byte[]{}, "");
        su[1] = StringDecoder.decode(new byte[]{}, "");
        su[2] = StringDecoder.decode(new byte[]{}, "");
        su[3] = StringDecoder.decode(new byte[]{}, "");
        su[4] = StringDecoder.decode(new byte[]{}, "");
        su[5] = StringDecoder.decode(new byte[]{}, "");
        su[6] = StringDecoder.decode(new byte[]{}, "");
        su[7] = StringDecoder.decode(new byte[]{}, "");
        su[8] = StringDecoder.decode(new byte[]{}, "");
        su[9] = StringDecoder.decode(new byte[]{}, "");
        // An exception while probing paths is printed and control falls through to the command
        // check.
        try {
            for (String path : su) {
                if (new File(path).exists()) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ArrayList<String> output = runCommand(new String[]{StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "")});
        // A null result means the command could not be started, and that counts as not rooted.
        if (output != null && output.size() > 0) return true;
        return false;
    }

    /**
     * Collects the process's standard output line by line until end of stream. A read error keeps
     * the lines gathered so far. The process is destroyed in the finally block whether reading
     * succeeded or not.
     */
    private static ArrayList<String> runCommand(String[] command) {
        ArrayList<String> output = new ArrayList<String>();
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(command);
        } catch (Exception e) {
            return null;
        }
        BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                output.add(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            process.destroy();
        }
        return output;
    }

}
