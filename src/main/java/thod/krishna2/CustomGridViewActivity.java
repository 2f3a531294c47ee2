/*
 * Supplies a grid view with one cell per entry in the string array, each cell showing the image at
 * the same position and, unless the adapter was built with the back-activity flag, that entry's
 * text. Cells are inflated from the grid layout only when no recycled view is offered, so the
 * image and text are set again on every call.
 */
package thod.krishna2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class CustomGridViewActivity extends BaseAdapter {
    private final Context mContext;
    /**
     * Read at the same positions as gridViewString, so it must be at least as long as that array
     * or getView fails for the last cells.
     */
    private final int[] gridViewImageId;
    private final String[] gridViewString;
    private boolean isFromBackActivity;

    public CustomGridViewActivity(Context context, String[] gridViewString, int[] gridViewImageId, boolean isFromBackActivity) {
        mContext = context;
        this.gridViewImageId = gridViewImageId;
        this.gridViewString = gridViewString;

        this.isFromBackActivity = isFromBackActivity;
    }

    @Override
    public int getCount() {
        // The text array alone sets the cell count, even when isFromBackActivity means the text is
        // never shown.
        return gridViewString.length;
    }

    @Override
    public Object getItem(int position) {
        // Neither item lookup nor id is backed by data, so callers get null and 0 for every
        // position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell keeps its inflated views, and only the image and text are replaced
        // below.
        if (convertView == null) {
            final LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.gridview_layout, parent, false);
        }

        ImageView imageView = convertView.findViewById(R.id.android_gridview_image);
        imageView.setImageResource(gridViewImageId[position]);

        // When this flag is set the text view is left untouched, so a recycled cell keeps whatever
        // text it already had.
        if(!isFromBackActivity) {
            TextView textView = convertView.findViewById(R.id.android_gridview_text);
            // Text may hold two lines separated by '#'
            String[] name = gridViewString[position].split("#",2);
            // With limit 2 only the first '#' splits: "A#B#C" gives "A" and "B#C", shown on two
            // lines, and text with no '#' gives one element and is shown as is.
            if (name.length != 1)
                textView.setText(name[0] + "\n" + name[1]);
            else
                textView.setText(gridViewString[position]);
        }

        return convertView;
    }
}
