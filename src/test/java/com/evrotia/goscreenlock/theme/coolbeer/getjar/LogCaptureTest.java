package com.evrotia.goscreenlock.theme.coolbeer.getjar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Bundle;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

/** logcat here is src/test/bin/logcat, put on the PATH by the build. */
public class LogCaptureTest extends AppTestCase {

    @Test
    public void theLogIsSavedToTheSdCardUpToTheEndTag() throws Exception {
        DialogActivity activity = start(new Bundle());
        assertFalse("properties.xml ships log=false", PayId.sIsLog);
        File folder = new File(FileUtil.getSdDirectory(), StatusUtils.DIR);
        folder.mkdirs(); // the locker app's folder, where it keeps the theme info
        activity.printLogs();
        File[] logs = folder.listFiles((dir, name) -> name.endsWith("_locker_log.txt"));
        assertEquals(1, logs.length);
        assertEquals("I/TEST: captured\nE/TEST: END_LOG_TAG\n", new String(Files.readAllBytes(logs[0].toPath()), "UTF-8"));
    }
}
