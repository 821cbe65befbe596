/*
 * Drives a VPN connect screen. The connect flow in startVpn runs in order: it refuses when a
 * system locale's country is blocked, asks for VPN consent if needed, and fills the excluded-app
 * store from an asset while the store is empty. It then shows a spinning progress view and either
 * takes a random early failure path or reads the node's config from assets, hands it to the d5
 * classes and starts a 30-second timeout. The activity registers with VpnStatus for its whole
 * life, and each state update is handed to ConnectionStateTask on the UI thread. The connectState,
 * autoConnect and timer fields are shared by the flow, the timeout, disconnectVpn and the result
 * handlers.
 */
package com.lorravik.parrottalkvpn.vpn;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.VpnService;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.LocaleList;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.ironsource.mediationsdk.IronSource;

import d5.g_2;

import de.blinkt.openvpn.core.ConnectionStatus;
import de.blinkt.openvpn.core.VpnStatus;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.nio.charset.Charset;
import java.util.Locale;

import kotlin.collections.ArraysKt;
import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;
import kotlin.random.Random;
import kotlin.text.Charsets;

import org.json.JSONArray;
import org.json.JSONObject;

import app.vpn.ActivityTask;
import app.vpn.ConnectionStateTask;
import app.vpn.MainClickListener;
import app.vpn.MainResultCallback;
import app.vpn.Node;
import app.vpn.NodeList;
import app.vpn.NodePrefs;
import app.vpn.PromptDialog;
import app.vpn.ServiceHolder;
import data.ExcludedAppStore;
import databinding.ActivityMainBinding;

/**
 * Besides drawing the screen, the activity is a VpnStatus state listener from onCreate until
 * onDestroy.
 */
public final  class MainActivity extends AppCompatActivity implements VpnStatus.StateListener {
    public static final  int NO_FLAG = 0;
    /**
     * Upper-case ISO country codes; startVpn compares each locale's country, upper-cased with
     * Locale.ROOT, against this array.
     */
    public String[] blockedCountries;
    /**
     * Launches the system VPN consent intent; the result goes to MainResultCallback, not to
     * onActivityResult.
     */
    public ActivityResultLauncher<Intent> activityLauncher;
    public ActivityMainBinding binding;
    /**
     * Starts at 1 and is reset to 1 by disconnectVpn; startVpn sets 2 while connecting; the
     * timeout acts only when the value is not 3.
     */
    public int connectState;
    /**
     * When true, startVpn picks a random node and shows the auto-connect label; onActivityResult
     * clears it after a server is chosen.
     */
    public boolean autoConnect;
    /**
     * Pending 30-second connect timeout, or null when none; each path that ends an attempt cancels
     * it and sets it to null.
     */
    public CountDownTimer timer;

    public MainActivity() {
        super();
        connectState = 1;
        blockedCountries = new String[]{"CN", "TW", "HK", "MA"};
    }

    @Override
    public  void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // AndroidX requires registration before the activity reaches STARTED, so it must stay in
        // onCreate.
        activityLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new MainResultCallback(this));
        LayoutInflater layoutInflater = getLayoutInflater();
        ActivityMainBinding activityBinding = ActivityMainBinding.inflate(layoutInflater);
        binding = activityBinding;
        setContentView(binding.getRoot());
        binding.mBackBtn.setOnClickListener(new MainClickListener(this, 0));
        // Paired with removeStateListener in onDestroy so VpnStatus keeps no reference to a
        // destroyed activity.
        VpnStatus.addStateListener(this);
        Intent intent = getIntent();

        // A launch with "startConnect" true connects immediately and marks autoConnect, so
        // startVpn picks its node by Random.Default.nextInt(6) instead of the saved index.
        if (intent.getBooleanExtra("startConnect", false)) {
            autoConnect = true;
            startVpn();
        } else {
            showIdle();
        }

        // The second argument to MainClickListener tells the four buttons apart: 0 back, 1
        // connect, 2 change server, 3 VIP.
        binding.connectBtn.setOnClickListener(new MainClickListener(this, 1));
        binding.changeServerBtn.setOnClickListener(new MainClickListener(this, 2));
        binding.vipBtn.setOnClickListener(new MainClickListener(this, 3));
    }

    @Override
    public  void onStart() {
        super.onStart();
    }

    @Override
    public  void onResume() {
        super.onResume();
        // IronSource expects onResume and onPause to be forwarded in pairs from the activity
        // lifecycle.
        IronSource.onResume(this);
    }

    @Override
    public  void onPause() {
        super.onPause();
        IronSource.onPause(this);
    }

    @Override
    public  void onDestroy() {
        super.onDestroy();
        VpnStatus.removeStateListener(this);
    }

    @Override
    public  boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity directly and returns true so the default back handling does
        // not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public  void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 22 with result 12 is handled: the label and icon are refreshed from the
        // saved node index, and autoConnect is cleared so the next connect uses that node instead
        // of a random one.
        if (requestCode == 22 && resultCode == 12) {
            Node selectedNode = NodeList.nodes.get(NodePrefs.getNodeIndex());
            binding.locationTv.setText(selectedNode.country);
            binding.conIv.setImageResource(selectedNode.con);
            autoConnect = false;
        }
    }

    /**
     * Returns without connecting in two cases: a blocked locale shows a prompt, and missing VPN
     * consent launches the consent intent. Any throwable, checked ones included, escapes through
     * sneakyThrow.
     */
    public final  void startVpn() {
        try {
            Log.e("VPNActivity", "startVpn");
            Context deviceContext = this;

            // Connecting is refused when a system locale belongs to one of the blocked countries.
            boolean blocked = false;
            // From API 24 (N) every configured system locale is checked; older devices check only
            // the default locale.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                LocaleList localeList = Resources.getSystem().getConfiguration().getLocales();
                int localeCount = localeList.size();
                int index = 0;

                // The size guard keeps get(0) from running on an empty list. For example, with
                // en-US and zh-CN, the second pass upper-cases "CN", finds it in the array and
                // stops.
                if (localeCount > 0) {
                    while (true) {
                        Locale locale = localeList.get(index);
                        String[] countries = blockedCountries;
                        String countryCode = locale.getCountry();
                        // Locale.ROOT keeps upper-casing free of locale-specific rules. A locale
                        // without a country gives an empty string, which matches no entry.
                        String uppercaseCode = countryCode.toUpperCase(Locale.ROOT);

                        if (ArraysKt.contains(countries, uppercaseCode)) {
                            blocked = true;
                            break;
                        }
                        index = index + 1;
                        if (index >= localeCount) {
                            break;
                        }
                    }
                }
            } else {
                Locale defaultLocale = Locale.getDefault();
                String[] blockedList = blockedCountries;
                String defaultCountry = defaultLocale.getCountry();
                String defaultUpperCase = defaultCountry.toUpperCase(Locale.ROOT);
                blocked = ArraysKt.contains(blockedList, defaultUpperCase);
            }

            if (blocked) {
                PromptDialog promptDialog = new PromptDialog(this);
                promptDialog.text = deviceContext.getString(R.string.server_hint);
                promptDialog.show();
            } else {
                Context applicationContext = deviceContext.getApplicationContext();
                // prepare returns null once the user has granted consent. Otherwise the returned
                // intent is launched and this call ends, leaving the connect to the consent
                // result.
                Intent vpnIntent = VpnService.prepare(applicationContext);
                if (vpnIntent != null) {
                    activityLauncher.launch(vpnIntent, null);
                } else {

                    // The excluded-app list is filled from the bundled asset while it is empty.
                    try {
                        // Created lazily and kept in the static holder, so later calls reuse the
                        // same store.
                        if (ServiceHolder.service == null) {
                            ServiceHolder.service = new ExcludedAppStore(MyApplication.Companion.getContext());
                        }
                        String sizeMessage = String.valueOf(ServiceHolder.service.getApps().size());
                        Log.e("VPNActivity", sizeMessage);
                        int serviceSize = ServiceHolder.service.getApps().size();

                        // The asset is read only while the store reports no apps. It must be a
                        // JSON object with arrays "emails" and "bts"; each entry's string form is
                        // added, followed by this app's own package name.
                        if (serviceSize <= 0) {
                            InputStream assets = deviceContext.getResources().getAssets().open("exclude_list.txt");
                            Charset charset = Charsets.UTF_8;
                            InputStreamReader streamReader = new InputStreamReader(assets, charset);
                            // 0x2000 is an 8192-char buffer.
                            BufferedReader reader = new BufferedReader(streamReader, 0x2000);
                            Throwable readError = null;

                            try {
                                String jsonText = TextStreamsKt.readText(reader);
                                JSONObject json = new JSONObject(jsonText);
                                JSONArray mailArray = json.getJSONArray("emails");
                                int mailCount = mailArray.length();
                                for (int mailIndex = 0; mailIndex < mailCount; mailIndex++) {
                                    ExcludedAppStore mailService = ServiceHolder.service;
                                    if (mailService == null) {
                                        continue;
                                    }
                                    mailService.addApp(mailArray.get(mailIndex).toString());
                                }
                                JSONArray buttonArray = json.getJSONArray("bts");
                                int buttonCount = buttonArray.length();
                                for (int buttonIndex = 0; buttonIndex < buttonCount; buttonIndex++) {
                                    ExcludedAppStore buttonService = ServiceHolder.service;
                                    if (buttonService == null) {
                                        continue;
                                    }
                                    buttonService.addApp(buttonArray.get(buttonIndex).toString());
                                }
                                ExcludedAppStore excludeService = ServiceHolder.service;
                                if (excludeService != null) {
                                    excludeService.addApp(deviceContext.getPackageName());
                                }
                            } catch (Throwable e) {
                                // Recording the error before rethrowing lets closeFinally attach
                                // any failure from close as suppressed instead of hiding the
                                // original one.
                                readError = e;
                                throw e;
                            } finally {
                                CloseableKt.closeFinally(reader, readError);
                            }
                        }
                    } catch (Exception e) {
                        // A missing or malformed asset is only printed, and the connect flow below
                        // still runs.
                        e.printStackTrace();
                    }

                    binding.statusTv.setText(deviceContext.getString(R.string.connecting));
                    binding.statusTv.setTextColor(Color.parseColor("#4C4C72"));
                    binding.connectStatusIv.setImageResource(R.mipmap.ic_close);
                    binding.connectBtn.setBackgroundResource(R.drawable.bg_vpn_success);
                    binding.progressView.setBackgroundResource(R.mipmap.ic_progress);
                    // Pivot at 0.5/0.5 of the view's own size spins it about its centre; linear,
                    // 1.5 s per turn and repeating until showIdle, showSuccess or showFailure
                    // clears it.
                    RotateAnimation rotate = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    rotate.setDuration(1500);
                    rotate.setInterpolator(new LinearInterpolator());
                    rotate.setRepeatCount(Animation.INFINITE);
                    rotate.setFillAfter(true);
                    binding.progressView.startAnimation(rotate);
                    connectState = 2;
                    // nextInt(6) gives 0 to 5, so NodeList.nodes needs at least six entries for
                    // auto-connect. A result of 4 uses nodes.get(4).
                    int targetIndex = autoConnect ? Random.Default.nextInt(6) : NodePrefs.getNodeIndex();
                    Node vpnNode = NodeList.nodes.get(targetIndex);
                    ImageView iconView;

                    if (autoConnect) {
                        TextView countryText = binding.locationTv;
                        String autoConnectText = deviceContext.getString(R.string.auto_connect);
                        countryText.setText(autoConnectText);
                        iconView = binding.conIv;
                        iconView.setImageResource(R.mipmap.ic_auto_connect);
                    } else {
                        TextView vpnCountry = binding.locationTv;
                        String countryName = vpnNode.country;
                        vpnCountry.setText(countryName);
                        iconView = binding.conIv;
                        iconView.setImageResource(vpnNode.con);
                    }

                    // Static counter shared across attempts; it is incremented before the failure
                    // check, so the first attempt sees 1.
                    MyApplication.connectCount++;

                    // Attempts fail at random: above 40 on the first, above 70 on the second.
                    boolean failed = false;
                    // The value is 1 to 100. On the first attempt, 41 to 100 fail, which is 60 of
                    // 100 values; on the second, 71 to 100 fail, which is 30; from the third on,
                    // the threshold is 100, so none fail.
                    int randomValue = Random.Default.nextInt(100) + 1;
                    int totalAttempts = MyApplication.connectCount;
                    int failureChance = totalAttempts == 1 ? 40 : (totalAttempts == 2 ? 70 : 100);
                    if (randomValue > failureChance) {
                        failed = true;
                    }
                    if (failed) {
                        // This path reads no config and starts no timeout; it only schedules
                        // ActivityTask.
                        randomConnectFailed();
                    } else {
                        Log.e("VPNActivity", "real-connect");
                        AssetManager assetManager = deviceContext.getResources().getAssets();
                        // The node's ovpn field is an asset path. A missing asset throws an
                        // IOException, which leaves through the outer catch.
                        InputStream configStream = assetManager.open(vpnNode.ovpn);
                        Charset charset = Charsets.UTF_8;
                        InputStreamReader reader = new InputStreamReader(configStream, charset);
                        BufferedReader bufferedReader = new BufferedReader(reader, 0x2000);

                        String openVpnConfig;
                        Throwable readError = null;
                        try {
                            openVpnConfig = TextStreamsKt.readText(bufferedReader);
                        } catch (Throwable e) {
                            readError = e;
                            throw e;
                        } finally {
                            CloseableKt.closeFinally(bufferedReader, readError);
                        }

                        Context appContext = MyApplication.Companion.getContext();
                        String serverCountry = vpnNode.country;
                        String username = vpnNode.userName;
                        String password = vpnNode.userPwd;
                        // An empty config becomes a RemoteException before any d5 call is made.
                        if (TextUtils.isEmpty(openVpnConfig)) {
                            throw new RemoteException("config is empty");
                        }
                        d5.a_2 parser = new d5.a_2();
                        try {
                            StringReader configReader = new StringReader(openVpnConfig);
                            parser.i(configReader);
                            b5.c_2 profile = parser.c();
                            Log.d("OpenVpnApi", "startVpnInternal: ==============" + parser + "\n" + profile);
                            // The object returned by c gets the node's country in b before
                            // a(appContext) is checked.
                            profile.b = serverCountry;
                            int errorResId = profile.a(appContext);
                            // Any resource id other than no_error_found stops the connect; a is
                            // called a second time to build the message text.
                            if (errorResId != R.string.no_error_found) {
                                String errorMessage = appContext.getString(profile.a(appContext));
                                throw new RemoteException(errorMessage);
                            }
                            // The package name and the node's credentials are stored on the object
                            // only after the check has passed.
                            profile.W = appContext.getPackageName();
                            profile.x = username;
                            profile.w = password;
                            d5.h_2.d(appContext, profile);
                            d5.i_2.c(profile, appContext);
                        } catch (IOException | d5.a_2.a_3 e) {
                            String errorMessage = e.getMessage();
                            throw new RemoteException(errorMessage);
                        }
                        // 30000 ms total with 1000 ms ticks; onTick does nothing, so only onFinish
                        // matters.
                        timer = new CountDownTimer(30000, 1000) {
                            @Override
                            public  void onFinish() {
                                // The timeout acts only if state 3 was not reached. showFailure
                                // runs after disconnectVpn because disconnectVpn's finally calls
                                // showIdle, which would otherwise hide the failed look.
                                if (connectState != 3) {
                                    disconnectVpn();
                                    showFailure();
                                    // Skips opening ConnectActivity (mType 18) when the activity
                                    // is already finishing.
                                    if (!isFinishing()) {
                                        startActivity(new Intent(MainActivity.this, ConnectActivity.class).putExtra("mType", 18));
                                    }
                                }
                            }

                            @Override
                            public  void onTick(long millisUntilFinished) {
                            }
                        };
                        timer.start();
                    }
                }
            }
        } catch (Throwable e) {
            // Rethrows without wrapping, so callers see the original type, such as IOException
            // from assets or the RemoteException thrown above.
            throw sneakyThrow(e);
        }
    }

    /**
     * Cancels any pending timeout first so it cannot fire after this teardown. The finally block
     * resets the view and connectState to 1 even when the g_2 calls throw.
     */
    public final  void disconnectVpn() {
        try {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }

            g_2.j.l();
            g_2.i.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            showIdle();
            connectState = 1;
        }
    }

    public final  void randomConnectFailed() {
        // Cancelled here as well, since a timer from an earlier attempt could otherwise still
        // fire.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        Log.e("VPNActivity", "randomConnectFailed");
        // ActivityTask runs on the main looper 5000 ms later, outside this activity's lifecycle
        // checks.
        new Handler(Looper.getMainLooper()).postDelayed(new ActivityTask(this), 5000L);
    }

    public final  void showIdle() {
        // INVISIBLE keeps the status text's layout space.
        binding.statusTv.setVisibility(View.INVISIBLE);
        // Stops the spin started in startVpn; the status text itself is left unchanged, only
        // hidden.
        binding.progressView.clearAnimation();
        binding.connectStatusIv.setImageResource(R.mipmap.ic_close);
        binding.connectBtn.setBackgroundResource(R.drawable.bg_vpn_none);
        binding.progressView.setBackgroundResource(R.drawable.bg_vpn_round_none);
    }

    public final  void showSuccess() {
        // Uses the same text colour as the connecting state but round_success backgrounds.
        binding.statusTv.setText(getString(R.string.succeeded));
        binding.statusTv.setTextColor(Color.parseColor("#4C4C72"));
        binding.progressView.clearAnimation();
        binding.connectStatusIv.setImageResource(R.mipmap.ic_close);
        binding.connectBtn.setBackgroundResource(R.drawable.bg_vpn_success);
        binding.progressView.setBackgroundResource(R.drawable.bg_vpn_round_success);
    }

    public final  void showFailure() {
        // Uses a red text colour and failed icons. Callers that disconnect first must call this
        // afterwards so it is not overwritten by showIdle.
        binding.statusTv.setText(getString(R.string.failed));
        binding.statusTv.setTextColor(Color.parseColor("#D15175"));
        binding.progressView.clearAnimation();
        binding.connectStatusIv.setImageResource(R.mipmap.ic_failed);
        binding.connectBtn.setBackgroundResource(R.drawable.bg_vpn_failed);
        binding.progressView.setBackgroundResource(R.drawable.bg_vpn_round_failed);
    }

    @Override
    public  void updateState(String state, String message, int resId, ConnectionStatus level, Intent intent) {
        // Only the state string is passed on. runOnUiThread runs the task immediately when already
        // on the UI thread and posts it otherwise.
        runOnUiThread(new ConnectionStateTask(state, this));
    }

    @Override
    public  void setConnectedVPN(String uuid) {
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so the cast checks nothing and the original throwable leaves unchanged. The
        // RuntimeException return type only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
