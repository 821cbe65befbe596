/*
 * RecyclerView adapter that binds each Node to an item_node row. Each row gets a flag image loaded
 * from con, the country name, delay text colored by its size, and a selected or unselected marker.
 */
package app.vpn;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorravik.parrottalkvpn.vpn.R;

import java.util.List;

public final class NodeAdapter extends BaseQuickAdapter<Node, BaseViewHolder> {
    public NodeAdapter(List<Node> list) {
        super(R.layout.item_node, list);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Node node) {
        Glide.with(getContext()).load(node.con).into((ImageView) baseViewHolder.getView(R.id.countryIv));
        baseViewHolder.setText(R.id.countryTv, node.country);
        TextView textView = baseViewHolder.getView(R.id.delayTv);
        textView.setText(getContext().getString(R.string.delay_hint) + node.delay);
        int delay = node.delay;
        // There are three bands: above 600 takes the first color, 301 to 600 the second, and 300
        // or less the third; for example, 450 takes the second.
        textView.setTextColor(Color.parseColor(delay > 600 ? "#D15175" : delay > 300 ? "#FFCA45" : "#49C0A9"));
        ImageView imageView = baseViewHolder.getView(R.id.selectIv);
        // The marker compares the row position with tempNodeIndex from NodePrefs; when nothing is
        // stored, row 0 is marked.
        if (baseViewHolder.getAdapterPosition() == NodePrefs.getTempNodeIndex()) {
            Glide.with(getContext()).load(R.mipmap.ic_sel).into(imageView);
        } else {
            Glide.with(getContext()).load(R.mipmap.ic_unsel).into(imageView);
        }
    }
}
