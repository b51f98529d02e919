package com.evrotia.goscreenlock.theme.coolbeer.getjar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.os.Bundle;
import android.util.Log;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** The statistics server is this machine's port 80: the hosts file points gostore.example here. */
public class StatisticsTest extends AppTestCase {
    /**
     * Each record is {request URI, request body}; the blocking queue hands records from the
     * server's handler thread to the test thread.
     */
    private final BlockingQueue<String[]> records = new LinkedBlockingQueue<>();
    private HttpServer server;

    @Before
    public void statisticsServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/", exchange -> {
            try (InputStream body = exchange.getRequestBody()) {
                ByteArrayOutputStream data = new ByteArrayOutputStream();
                body.transferTo(data);
                records.add(new String[] {exchange.getRequestURI().toString(), data.toString("UTF-8")});
            }
            // A length of -1 sends the 200 with no response body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stop() {
        // A new server binds port 80 before every test, so this one must stop at once, with no
        // delay, to free the port.
        server.stop(0);
    }

    @Test
    public void eachClickIsPostedEncrypted() throws Exception {
        // The Google account adds the gaccount parameter, which nextRecord uses to tell this
        // device's records from others.
        shadowOf(AccountManager.get(app)).addAccount(new Account("someone@example.com", "com.google"));
        start(new Bundle());
        String[] dialog = nextRecord();
        assertEquals("/gostore/webcontent/function/GetjarPrice.jsp?aid=" + ANDROID_ID + "&gaccount=someone@example.com",
                dialog[0]);
        // The body decrypts to ||-joined fields: IMEI, country "us", package, then 0 in the record
        // sent on start. The Tapjoy choice at 341 sends 3 in that field.
        assertEquals(IMEI + "||us||" + PKG + "||0||0||-1||-1||-1||-1||-1||-1||-1",
                CryptTool.decrypt(dialog[1], "PLACEHOLDER_KEY0"));

        choose("Tapjoy");
        String[] tapjoy = nextRecord();
        assertTrue(CryptTool.decrypt(tapjoy[1], "PLACEHOLDER_KEY0").startsWith(IMEI + "||us||" + PKG + "||3||0||"));
    }

    /** The next record of this test's device, which alone has a Google account. */
    private String[] nextRecord() throws InterruptedException {
        String[] record;
        do {
            // This waits at most 10 seconds per record and gives null on timeout, so a missing
            // post fails at the index that follows.
            record = records.poll(10, TimeUnit.SECONDS);
        } while (record != null && !record[0].contains("&gaccount="));
        return record;
    }

    @Test
    public void fortumoGoesThroughTheStatisticsSdk() {
        StatusUtils status = new StatusUtils(app, null, ANDROID_ID, "someone@example.com", "200", false);
        status.uploadSuccessFortumo("2.99", "USD");
        // The stub logs the record instead of uploading it, so the test waits until its tag has a
        // log line.
        waitFor(() -> !ShadowLog.getLogsForTag("StatisticsManager").isEmpty());
        String record = ShadowLog.getLogsForTag("StatisticsManager").get(0).msg;
        assertTrue(record, record.startsWith("59||" + ANDROID_ID + "||"));
        // The record pins the price and currency joined by a colon, "2.99:USD", followed by the
        // account passed to StatusUtils.
        assertTrue(record, record.contains("||122||" + PKG + "||j009||1||us||200||1||1.0||||||||0||"
                + ANDROID_ID + "||2.99:USD||someone@example.com"));
        assertEquals(Log.INFO, ShadowLog.getLogsForTag("StatisticsManager").get(0).type);
    }
}
