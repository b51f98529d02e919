package com.evrotia.goscreenlock.theme.coolbeer.getjar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

/**
 * logcat here is src/test/bin/logcat, put on the PATH by the build; the qualifier "night" picks
 * src/test/res/xml-night/properties.xml, which switches the log on.
 */
public class LogCaptureTest extends AppTestCase {

    @Test
    @Config(qualifiers = "night")
    public void aStartWithTheLogOnSavesItToTheSdCardUpToTheEndTag() throws Exception {
        File folder = new File(FileUtil.getSdDirectory(), StatusUtils.DIR);
        folder.mkdirs(); // the locker app's folder, where it keeps the theme info
        start(new Bundle());
        assertTrue(PayId.sIsLog);
        String expected = "I/TEST: captured\nE/TEST: END_LOG_TAG\n";
        // This polls until exactly one log file holds just these two lines, ending with the end
        // tag.
        waitFor(() -> expected.equals(read(logs(folder))));
        // A second start file would mean the log was split or written twice.
        assertEquals(1, logs(folder).length);
    }

    private static File[] logs(File folder) {
        return folder.listFiles((dir, name) -> name.endsWith("_locker_log.txt"));
    }

    /**
     * No file, several files or a read error all give "", so the waitFor above keeps polling.
     */
    private static String read(File[] logs) {
        try {
            return logs.length == 1 ? new String(Files.readAllBytes(logs[0].toPath()), "UTF-8") : "";
        } catch (Exception e) {
            return "";
        }
    }
}
