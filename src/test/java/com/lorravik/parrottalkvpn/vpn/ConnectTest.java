/*
 * Drives MainActivity's connect button under Robolectric and checks the state codes it passes
 * through: 1 idle, 2 connecting, 3 connected, and 4 once a disconnect has settled. Each test
 * starts with fresh preferences, no excluded-app store, VPN consent already granted, and a connect
 * count past the random failure. It builds the screen with start and runs posted work with idle or
 * idleFor. The helpers check which result screen was started and that its button closes it.
 */
package com.lorravik.parrottalkvpn.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.RemoteException;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;

import java.time.Duration;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVpnService;

import app.vpn.MainResultCallback;
import app.vpn.Node;
import app.vpn.NodeAdapter;
import app.vpn.NodeList;
import app.vpn.NodePrefs;
import app.vpn.PromptDialog;
import app.vpn.ServiceHolder;
import data.ExcludedAppStore;
import de.blinkt.openvpn.core.VpnStatus;

@RunWith(RobolectricTestRunner.class)
public class ConnectTest {
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void startMainScreen() {
        // Points the static preferences at this test's application, whose preferences start empty,
        // so no node pick carries over from another test.
        NodePrefs.prefs = RuntimeEnvironment.getApplication().getSharedPreferences("smsp", 0);
        // A null store makes the connect step seed the excluded apps from the asset, as the first
        // test checks.
        ServiceHolder.service = null;
        // Robolectric asks for the VPN consent by default; these tests start with it granted.
        ShadowVpnService.setPrepareResult(null);
        // From the third attempt on the roll never fails.
        MyApplication.connectCount = 2;
    }

    @After
    public void stopMainScreen() {
        // Uses the controller set by start, so every test must call start or this throws a
        // NullPointerException.
        controller.pause().stop().destroy();
    }

    private MainActivity start(Intent intent) {
        // setup runs create, start and resume, so click listeners and the state listener are in
        // place before a test clicks.
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        return main = controller.get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int image(Drawable drawable) {
        // The id of the resource the drawable was loaded from, or 0 if it was not loaded from a
        // resource.
        return shadowOf(drawable).getCreatedFromResId();
    }

    private ConnectActivity openResultScreen(int type) {
        // Takes the intent off the queue, so a second call sees the next started activity or null.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ConnectActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(type, next.getIntExtra("mType", 0));
        // Builds the result screen from the very intent main sent, so it reads the same mType.
        return Robolectric.buildActivity(ConnectActivity.class, next).setup().get();
    }

    private static void assertResultGoesBack(ConnectActivity result, int text, int button) {
        assertEquals(result.getString(text), ((TextView) result.findViewById(R.id.resultTv)).getText().toString());
        result.findViewById(button).performClick();
        assertTrue(result.isFinishing());
    }

    @Test
    public void connectReachesConnectedAndOpensConnectedResult() {
        start(new Intent());
        main.binding.connectBtn.performClick();
        // The click moves to 2 at once; the connected report comes only when the main looper runs.
        assertEquals(2, main.connectState);
        assertEquals(main.getString(R.string.connecting), main.binding.statusTv.getText().toString());
        assertEquals("US - Los Angeles", main.binding.locationTv.getText().toString());
        // The click raised the count from 2 to 3, so this attempt is past the failure roll.
        assertEquals(3, MyApplication.connectCount);

        // Running the posted work delivers the connected status, which moves the state to 3.
        idle();
        assertEquals(3, main.connectState);
        assertEquals(main.getString(R.string.succeeded), main.binding.statusTv.getText().toString());
        assertEquals(R.drawable.bg_vpn_success, image(main.binding.connectBtn.getBackground()));
        assertResultGoesBack(openResultScreen(17), R.string.succeeded, R.id.backBtn);
        // Excluded apps are seeded from the asset into an empty store.
        Set<String> apps = ServiceHolder.service.getApps();
        assertTrue(apps.contains("com.google.android.gm"));
        assertTrue(apps.contains("com.android.bluetooth"));
        assertTrue(apps.contains(main.getPackageName()));
    }

    @Test
    public void failedRollShowsFailureAndFailedResultAfterFiveSeconds() {
        start(new Intent());
        // Setting the count to 0 makes each click a first attempt. A failed roll leaves timer null
        // and ends the loop; otherwise the test disconnects, drains the looper and drops the
        // queued result screen before rolling again.
        while (true) {
            MyApplication.connectCount = 0;
            main.binding.connectBtn.performClick();
            if (main.timer == null) {
                break;
            }
            // The roll let this attempt through: disconnect and try again.
            idle();
            main.binding.connectBtn.performClick();
            idle();
            shadowOf(main).clearNextStartedActivities();
        }
        // The failure lands at exactly 5000 ms: at 4900 nothing has started and the state is still
        // 2; 100 ms later it is 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(2, main.connectState);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(1, main.connectState);
        assertEquals(main.getString(R.string.failed), main.binding.statusTv.getText().toString());
        assertEquals(R.mipmap.ic_failed, image(main.binding.connectStatusIv.getDrawable()));
        assertResultGoesBack(openResultScreen(18), R.string.failed, R.id.okBtn);
    }

    @Test
    public void connectWithoutConnectedReportTimesOutAfterThirtySeconds() {
        start(new Intent());
        main.binding.connectBtn.performClick();
        // With main no longer listening, the connected report never arrives, so only the 30 s
        // timeout can end the attempt.
        VpnStatus.removeStateListener(main);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(1, main.connectState);
        assertEquals(main.getString(R.string.failed), main.binding.statusTv.getText().toString());
        openResultScreen(18);
    }

    @Test
    public void connectButtonWhileConnectedDisconnects() {
        start(new Intent());
        main.binding.connectBtn.performClick();
        idle();
        // A click while connected disconnects at once: the timer is cleared, the state returns to
        // 1, and the button shows the idle background.
        main.binding.connectBtn.performClick();
        assertNull(main.timer);
        assertEquals(1, main.connectState);
        assertEquals(View.INVISIBLE, main.binding.statusTv.getVisibility());
        assertEquals(R.drawable.bg_vpn_none, image(main.binding.connectBtn.getBackground()));

        idle();
        assertEquals(4, main.connectState);
        // A later click connects again.
        main.binding.connectBtn.performClick();
        assertEquals(2, main.connectState);
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void blockedCountryShowsPromptInsteadOfConnecting() {
        start(new Intent());
        main.binding.connectBtn.performClick();
        assertEquals(1, main.connectState);
        PromptDialog prompt = (PromptDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals(main.getString(R.string.server_hint), ((TextView) prompt.findViewById(R.id.mTextTv)).getText().toString());

        prompt.findViewById(R.id.mOkBtn).performClick();
        assertFalse(prompt.isShowing());
    }

    @Test
    public void consentResultConnectsOnlyWhenGranted() {
        start(new Intent());
        // A non-null prepare result makes the click ask for consent first and not connect yet.
        ShadowVpnService.setPrepareResult(new Intent("consent"));
        main.binding.connectBtn.performClick();
        ShadowActivity.IntentForResult consent = shadowOf(main).getNextStartedActivityForResult();
        assertEquals("consent", consent.intent.getAction());
        assertEquals(1, main.connectState);

        ShadowVpnService.setPrepareResult(null);
        // Result code 0 (cancelled) leaves the state at 1; the -1 (OK) case below moves it to 2.
        shadowOf(main).receiveResult(consent.intent, 0, null);
        assertEquals(1, main.connectState);

        ShadowVpnService.setPrepareResult(new Intent("consent"));
        main.binding.connectBtn.performClick();
        consent = shadowOf(main).getNextStartedActivityForResult();
        ShadowVpnService.setPrepareResult(null);
        shadowOf(main).receiveResult(consent.intent, -1, null);
        assertEquals(2, main.connectState);

        // A callback that a node adapter owns has no main screen to connect.
        new MainResultCallback(new NodeAdapter(NodeList.nodes)).onActivityResult(new ActivityResult(-1, null));
    }

    @Test
    public void startConnectExtraConnectsAtOnce() {
        // The startConnect extra makes the screen show the auto-connect label and icon, and begin
        // connecting during setup.
        start(new Intent().putExtra("startConnect", true));
        assertEquals(main.getString(R.string.auto_connect), main.binding.locationTv.getText().toString());
        assertEquals(R.mipmap.ic_auto_connect, image(main.binding.conIv.getDrawable()));
        // Starting the screen ran the main looper, which delivered "CONNECTED".
        assertEquals(3, main.connectState);
    }

    @Test
    public void backKeyFinishesMainScreen() {
        start(new Intent());
        // Returning true means main handled the back key itself and finished.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(main.isFinishing());
    }

    /** Counts the attempts, out of 200 at the given attempt number, that the roll fails. */
    private int failures(int attempt) {
        int failed = 0;
        for (int i = 0; i < 200; i++) {
            // One less than the attempt wanted, because the click raises the count before rolling.
            MyApplication.connectCount = attempt - 1;
            main.binding.connectBtn.performClick();
            if (main.timer == null) {
                failed++;
                // A failed roll leaves the state at 2, so it is forced back to 1 or the next click
                // would count as a disconnect.
                main.connectState = 1;
            } else {
                // Clears the live attempt so that the next iteration clicks from idle again.
                main.disconnectVpn();
            }
        }
        return failed;
    }

    @Test
    public void rollFailsLessOftenOnEachAttemptAndNeverFromTheThird() {
        start(new Intent());
        int first = failures(1);
        int second = failures(2);
        // First attempt: 60 in 100 fail; second: 30 in 100; later: none.
        assertTrue(first + " then " + second, first > second && second > 0 && first < 200);
        // From the third attempt on, every one of 200 tries must get through.
        assertEquals(0, failures(3));
        assertEquals(0, failures(7));
    }

    @Test
    public void excludedAppsAreSeededOnlyIntoAnEmptyStore() {
        start(new Intent());
        // A store that already holds a package counts as non-empty and must not be seeded.
        ServiceHolder.service = new ExcludedAppStore(main);
        ServiceHolder.service.addApp("org.example.kept");
        main.binding.connectBtn.performClick();
        // Exact equality proves that not one asset entry was added.
        assertEquals(Set.of("org.example.kept"), ServiceHolder.service.getApps());
    }

    @Test
    public void configTheParserRejectsEndsInRemoteException() {
        start(new Intent());
        Node node = NodeList.nodes.get(0);
        // exclude_list.txt is JSON, not an OpenVPN config.
        NodeList.nodes.set(0, new Node(node.ip, node.country, node.con, "exclude_list.txt", "", "", node.delay));
        try {
            // Called directly, without the button, so the parser's exception reaches the test.
            main.startVpn();
            fail("connected with a rejected config");
        } catch (Exception e) {
            assertTrue(e instanceof RemoteException);
            assertNotNull(e.getMessage());
        } finally {
            NodeList.nodes.set(0, node);
        }
    }
}
