/*
 * Checks the node picker from end to end, and then how it draws its rows. The first test goes from
 * MainActivity's change-server button through ChangeNodeActivity and back with result 12. The
 * second gives NodeAdapter four made-up nodes and checks the delay colours, the selection mark and
 * the spacing decoration. Rows only have view holders after layOut measures and lays out the list.
 */
package com.lorravik.parrottalkvpn.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import app.vpn.Node;
import app.vpn.NodeAdapter;
import app.vpn.NodePrefs;

@RunWith(RobolectricTestRunner.class)
public class NodePickerTest {
    @Before
    public void usePrefsOfThisTest() {
        // Uses this test's application, whose preferences start empty, so earlier picks cannot
        // leak in.
        NodePrefs.prefs = RuntimeEnvironment.getApplication().getSharedPreferences("smsp", 0);
    }

    private static RecyclerView layOut(RecyclerView list) {
        // An exact 480 by 4000 pixel box is tall enough for every row under test to be bound at
        // once.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list;
    }

    private static int centre(Bitmap bitmap) {
        // Compares one pixel, since the drawable Glide loads is a different object from one
        // decoded straight from the resource.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    private static int centre(Drawable drawable) {
        return centre(((BitmapDrawable) drawable).getBitmap());
    }

    private static int centre(Context context, int image) {
        return centre(BitmapFactory.decodeResource(context.getResources(), image));
    }

    @Test
    public void pickedNodeIsShownOnMainScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.binding.changeServerBtn.performClick();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        // 22 is the request code that MainActivity's change-server click uses.
        assertEquals(22, request.requestCode);

        ChangeNodeActivity picker = Robolectric.buildActivity(ChangeNodeActivity.class, request.intent).setup().get();
        // One second lets the delayed ConnectionStateTask run, which hides the loader.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, picker.binding.loadingView.getVisibility());

        // Taps row 8, which the assertions below show is the JP - Tokyo node.
        layOut(picker.binding.recyclerView).findViewHolderForAdapterPosition(8).itemView.performClick();
        assertEquals(8, NodePrefs.getTempNodeIndex());
        picker.binding.backBtn.performClick();
        assertTrue(picker.isFinishing());
        assertEquals(12, shadowOf(picker).getResultCode());

        // Delivering result 12 makes main reread the saved node and update its label and flag.
        shadowOf(main).receiveResult(request.intent, 12, null);
        assertEquals("JP - Tokyo", main.binding.locationTv.getText().toString());
        assertEquals(R.mipmap.jp, shadowOf(main.binding.conIv.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void rowsColourDelaysByBandMarkTheTentativeNodeAndSpaceTheFirstRow() throws Exception {
        ChangeNodeActivity picker = Robolectric.buildActivity(ChangeNodeActivity.class).setup().get();
        List<Node> nodes = new ArrayList<>();
        // The delays sit on both sides of each band edge: 300 gives green, 301 and 600 give
        // yellow, and 601 gives red, so the bands are up to 300, 301 to 600, and above 600.
        for (int delay : new int[]{300, 301, 600, 601}) {
            nodes.add(new Node("203.0.113.1", "US - Test", R.mipmap.us, "client17-us.ovpn", "", "", delay));
        }
        // commit writes synchronously, so the adapter already sees index 1 when it binds the rows.
        NodePrefs.prefs.edit().putInt("tempNodeIndex", 1).commit();
        RecyclerView list = picker.binding.recyclerView;
        // Replaces the picker's adapter, so only these four nodes are shown.
        list.setAdapter(new NodeAdapter(nodes));
        layOut(list);

        int[] colours = {Color.parseColor("#49C0A9"), Color.parseColor("#FFCA45"), Color.parseColor("#FFCA45"), Color.parseColor("#D15175")};
        for (int i = 0; i < colours.length; i++) {
            TextView delay = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.delayTv);
            assertEquals(picker.getString(R.string.delay_hint) + nodes.get(i).delay, delay.getText().toString());
            assertEquals(colours[i], delay.getCurrentTextColor());
        }

        // The mark follows tempNodeIndex; Glide decodes it off the main thread.
        ImageView marked = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.selectIv);
        ImageView unmarked = list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.selectIv);
        // Polls up to 50 times, 50 ms apart, for about 2.5 s at most, and idles the main looper
        // each time so Glide's posted results can reach the views.
        for (int i = 0; i < 50 && (marked.getDrawable() == null || unmarked.getDrawable() == null); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(centre(picker, R.mipmap.ic_sel), centre(marked.getDrawable()));
        assertEquals(centre(picker, R.mipmap.ic_unsel), centre(unmarked.getDrawable()));

        // 16 dp rounded to pixels; at density 1 this gives 16.
        int spacing = (int) (16 * picker.getResources().getDisplayMetrics().density + 0.5f);
        RecyclerView.LayoutManager rows = list.getLayoutManager();
        // Only the first row gets top spacing; row 1 gets spacing below it and none above.
        assertEquals(spacing, rows.getTopDecorationHeight(list.getChildAt(0)));
        assertEquals(0, rows.getTopDecorationHeight(list.getChildAt(1)));
        assertEquals(spacing, rows.getBottomDecorationHeight(list.getChildAt(1)));
    }
}
