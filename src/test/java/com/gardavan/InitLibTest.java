/*
 * Runs InitLib through an activity's starts against a local HTTP server that records each request
 * as method plus body and answers with a status the test can change. setUp clears the singleton
 * and writes that server's address into the app's meta-data, which send() reads before posting.
 * Each test waits for the sender thread before checking the recorded requests, since the report
 * runs off the main thread.
 */
package com.gardavan;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.m.w.ActivityOverride;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The conversion report that every start of the activity asks for, against a conversion server
 * in the test.
 */
@RunWith(RobolectricTestRunner.class)
public class InitLibTest {

  /**
   * Synchronized because the server's handler thread adds entries while the test thread reads
   * them.
   */
  private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
  /**
   * Volatile so the handler thread sees a status the test sets, such as 500.
   */
  private volatile int status = 200;
  private HttpServer server;
  private Application app;

  @Before
  public void setUp() throws Exception {
    // Without this, getInstance would hand back an instance and sender thread left from an earlier
    // test.
    InitLib.instance = null;
    // Port 0 lets the system pick a free port, read back through getAddress for the address below.
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/conversion", exchange -> {
      requests.add(exchange.getRequestMethod() + " "
          + new String(exchange.getRequestBody().readAllBytes(), UTF_8));
      // A length of -1 sends no body; the status alone decides whether send() stores the report.
      exchange.sendResponseHeaders(status, -1);
      exchange.close();
    });
    server.start();
    app = RuntimeEnvironment.getApplication();
    // send() reads this key through getApplicationInfo with GET_META_DATA; without it send()
    // returns before any request.
    shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
        .applicationInfo.metaData.putString("com.gardavan.CONVERSION_URL",
            "http://127.0.0.1:" + server.getAddress().getPort() + "/conversion");
  }

  @After
  public void tearDown() {
    server.stop(0);
  }

  private void awaitReport() throws InterruptedException {
    Thread sender = InitLib.getInstance(app).sender;
    if (sender != null) {
      // Joins with a ten-second cap so a hung request cannot stall the test forever; an already
      // finished thread returns at once.
      sender.join(10000);
    }
  }

  @Test
  public void firstStartReportsOnceAndLaterStartsSendNothing() throws Exception {
    ActivityController<ActivityOverride> activity =
        Robolectric.buildActivity(ActivityOverride.class).setup();
    awaitReport();
    assertEquals(Collections.singletonList("POST package=com.m.w"), requests);

    // After a 200 the flag is stored, so this start's reportConversion returns early and no second
    // request is made.
    activity.pause().stop().restart();
    awaitReport();
    assertEquals(1, requests.size());
  }

  @Test
  public void failedReportIsSentAgainOnNextStart() throws Exception {
    // A 5xx stores nothing, so the next start sends again and the count goes from 1 to 2.
    status = 500;
    ActivityController<ActivityOverride> activity =
        Robolectric.buildActivity(ActivityOverride.class).setup();
    awaitReport();
    assertEquals(1, requests.size());

    activity.pause().stop().restart();
    awaitReport();
    assertEquals(2, requests.size());
  }

  @Test
  public void rejectsNullContextAndCallsOffTheMainThread() throws Exception {
    assertThrows(NullPointerException.class, () -> InitLib.getInstance(null));
    final AtomicReference<Throwable> thrown = new AtomicReference<Throwable>();
    Thread background = new Thread(() -> {
      try {
        // reportConversion checks for the main thread first; the test expects the
        // IllegalStateException here, kept in thrown for the test thread to check after join.
        InitLib.getInstance(app).reportConversion();
      } catch (Throwable t) {
        thrown.set(t);
      }
    });
    background.start();
    background.join();
    assertTrue(thrown.get() instanceof IllegalStateException);
  }
}
