package app.vpn;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SpacingDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        // Stays NO_POSITION when the view has no holder, so only the bottom spacing is set.
        int position = RecyclerView.NO_POSITION;
        if (recyclerView.getChildViewHolder(view) != null) {
            position = recyclerView.getChildViewHolder(view).getAdapterPosition();
        }
        // 16dp above the first item and below every item.
        if (position == 0) {
            Context context = view.getContext();
            // Adding 0.5 before the int cast rounds to the nearest pixel: at density 2.0, 32.5
            // becomes 32.
            rect.top = (int) (context.getResources().getDisplayMetrics().density * 16.0f + 0.5f);
        }
        Context context = view.getContext();
        rect.bottom = (int) (16.0f * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
