/*
 * Supplies a grid with one plain coloured square per colour, nine in all, drawn as a new view or
 * as the recycled one. getCount tells the grid how many cells to ask for, and getView paints the
 * cell at each position. getItem and getItemId carry nothing, so a click handler has to work from
 * the position alone.
 */
package thod.krishna2;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

/** Colour swatches of the lyrics background, in the order SongActivity.AlertShowBackColor reads them. */
public class ImageAdapter extends BaseAdapter {
    private final Context mContext;
    private final int[] colors;

    public ImageAdapter(Context context) {
        mContext = context;
        // The last four colours come from app resources, so the context must resolve them when the
        // adapter is built.
        colors = new int[]{Color.BLACK, Color.RED, Color.GRAY, Color.GREEN, Color.BLUE,
                context.getColor(R.color.color_orange), context.getColor(R.color.SaddleBrown),
                context.getColor(R.color.Purple), context.getColor(R.color.DarkSalmon)};
    }

    @Override
    public int getCount() {
        return colors.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View swatch = convertView != null ? convertView : new View(mContext);
        // The height is 56 density-independent pixels, so a screen density of 2 gives 112 pixels.
        int size = (int) (56 * mContext.getResources().getDisplayMetrics().density);
        swatch.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        swatch.setBackgroundColor(colors[position]);
        return swatch;
    }
}
