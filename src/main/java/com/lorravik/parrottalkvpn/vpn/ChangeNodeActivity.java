/*
 * Shows the node list with a spinning loader. A tap only records a tentative pick, and the pick
 * becomes the real node when the user goes back. The adapter reads the shared NodeList.nodes. A
 * ConnectionStateTask posted on the main looper receives the rotation and this activity, and
 * NodePickerTest sees it hide the loader after one second. The back key and the back button both
 * end with result 12, so MainActivity learns of the new node through its result callback.
 */
package com.lorravik.parrottalkvpn.vpn;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.vpn.ActionClickListener;
import app.vpn.ConnectionStateTask;
import app.vpn.NodeAdapter;
import app.vpn.NodeList;
import app.vpn.NodePrefs;
import app.vpn.SpacingDecoration;
import databinding.ActivityChangeNodeBinding;

/**
 * Lists the nodes; a tapped row becomes "tempNodeIndex", and going back saves it as "nodeIndex"
 * with result 12.
 */
public final class ChangeNodeActivity extends AppCompatActivity {
    /**
     * Public so that tests can reach the list, the loader and the back button directly.
     */
    public ActivityChangeNodeBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityChangeNodeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.backBtn.setOnClickListener(new ActionClickListener(this));

        NodeAdapter adapter = new NodeAdapter(NodeList.nodes);
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            // Only tempNodeIndex changes here, written asynchronously with apply, so nodeIndex
            // keeps the old pick until goBack copies this value over.
            NodePrefs.prefs.edit().putInt("tempNodeIndex", position).apply();
            // Rebinds every row, not just the tapped one, so the mark also leaves the previously
            // picked row.
            quickAdapter.notifyDataSetChanged();
        });
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.addItemDecoration(new SpacingDecoration());
        binding.recyclerView.setAdapter(adapter);

        // Pivot values of 0.5 relative to the view itself spin the loader about its own centre.
        RotateAnimation rotate = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1500);
        rotate.setInterpolator(new LinearInterpolator());
        // Loops without end until something stops or hides the view; nothing in this class does.
        rotate.setRepeatCount(Animation.INFINITE);
        binding.loadingView.startAnimation(rotate);
        // Runs after 1000 ms whether or not anything has loaded.
        new Handler(Looper.getMainLooper()).postDelayed(new ConnectionStateTask(rotate, this), 1000L);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Catching the back key routes it through goBack; returning true stops the default
        // handling from finishing without the result code or the saved index.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public final void goBack() {
        NodePrefs.prefs.edit().putInt("nodeIndex", NodePrefs.getTempNodeIndex()).apply();
        // MainActivity is handed 12 as the result code, as NodePickerTest's receiveResult call
        // shows, to reread the chosen node.
        setResult(12);
        finish();
    }
}
