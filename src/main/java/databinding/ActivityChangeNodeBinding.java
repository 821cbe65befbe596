/*
 * Inflates activity_change_node and looks up its views by id once in the constructor, so the
 * activity uses fields instead of repeated findViewById calls. getRoot hands the inflated tree to
 * setContentView. An id missing from the layout leaves that field null.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lorravik.parrottalkvpn.vpn.R;

/**
 * The views of activity_change_node that ChangeNodeActivity uses.
 */
public final class ActivityChangeNodeBinding {
    private final View rootView;
    public final View backBtn;
    public final View loadingView;
    public final RecyclerView recyclerView;

    private ActivityChangeNodeBinding(View rootView) {
        this.rootView = rootView;
        backBtn = rootView.findViewById(R.id.backBtn);
        loadingView = rootView.findViewById(R.id.loadingView);
        recyclerView = rootView.findViewById(R.id.recyclerView);
    }

    public static ActivityChangeNodeBinding inflate(LayoutInflater inflater) {
        // Null parent and false keep the tree unattached; setContentView attaches it afterwards.
        return new ActivityChangeNodeBinding(inflater.inflate(R.layout.activity_change_node, null, false));
    }

    public View getRoot() {
        return rootView;
    }
}
