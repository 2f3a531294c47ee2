package thod.krishna2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Background picker, started for result with request code 2. A tap returns the position (0 to 5
 * for b0 to b5) as the int extra "MESSAGE", and also keeps it as "BACKGROUND" in "YOUR_PREF_NAME",
 * which the screens that drop the result read.
 */
public class BackgroundChangeActivty extends AppCompatActivity {

    private final int[] backgrounds = {
            R.drawable.b0, R.drawable.b1, R.drawable.b2, R.drawable.b3, R.drawable.b4, R.drawable.b5};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_background_change);

        GridView gridView = findViewById(R.id.grid_view_image_text);
        gridView.setAdapter(new CustomGridViewActivity(this, new String[backgrounds.length], backgrounds, true));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                getSharedPreferences("YOUR_PREF_NAME", MODE_PRIVATE).edit().putInt("BACKGROUND", position).commit();
                setResult(RESULT_OK, new Intent().putExtra("MESSAGE", position));
                finish();
            }
        });
    }
}
