/*
 * Lists saved translations and opens a chosen one in the translation screen. On create, restart
 * and resume it reloads the rows whose fav flag is "1" into the shared AppState.favorites list. It
 * then sets a new adapter over that same list and shows or hides an empty-state message. The click
 * handler reads AppState.favorites by position, so the shown list and that field must stay in
 * step. On create it also adds a banner ad to the layout's ad container.
 */
package com.green.apps.hindienglishtranslator;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.util.ArrayList;

public class GTT_Saveactivity  extends AppCompatActivity {

    int homeItemId = android.R.id.home;
    ListView listView;
    DatabaseManager dbManager;
    TextView emptyText;

    /**
     * Each row shows the source text, a blank line, then the translation in a grey-blue colour,
     * sized from AppState.textSize.
     */
    public class HistoryAdapter extends BaseAdapter {

        private ArrayList<HistoryItem> items;
        private Context context;

        public HistoryAdapter(Context context, ArrayList<HistoryItem> items) {
            this.context = context;
            this.items = items;
        }

        public int getCount() {
            return this.items.size();
        }

        /**
         * The click listener does not use these two methods; it looks items up in
         * AppState.favorites by position instead.
         */
        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        @SuppressLint({"ViewHolder", "InflateParams"})
        public View getView(int position, View view, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(LAYOUT_INFLATER_SERVICE);
            // A new row is inflated on every call and the recycled view is not reused, so every
            // row picks up the current item and text size.
            View rowView = inflater.inflate(R.layout.history_item, null);
            TextView name = (TextView) rowView.findViewById(R.id.tvHistoryName);
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            SpannableString ss = new SpannableString(items.get(position) .getStrLang1() + "\n\n");
            ssb.append(ss);
            SpannableString ss2 = new SpannableString(items.get(position) .getStrLang2());
            final int fcsColor = Color.parseColor("#556473");
            ss2.setSpan(new ForegroundColorSpan(fcsColor), 0, ss2.length(), 0);
            ssb.append(ss2);
            // Unit 2 is TypedValue's sp unit, so the size follows the user's font scale; the
            // default textSize of 0 gives zero-size text until it is set.
            name.setTextSize(2, AppState.textSize);
            name.setText(ssb, TextView.BufferType.SPANNABLE);
            return rowView;
        }
    }

    /**
     * Replaces AppState.favorites with the rows flagged "1" and builds the adapter over that exact
     * list, so click positions index the same items the user sees.
     */
    private void refreshList() {
        listView = (ListView) findViewById(R.id.list);
        AppState.favorites = new ArrayList();
        AppState.favorites.clear();
        AppState.favorites = queryEntries("1");
        listView.setAdapter(new HistoryAdapter(GTT_Saveactivity.this, AppState.favorites));
    }

    /**
     * Opens the database for reading, copies each trimmed column of every matching row into a
     * HistoryItem, and shows or hides the empty message as a side effect. Because of that side
     * effect, emptyText must be assigned before this runs. Example: two rows with fav "1" give a
     * two-item list and hide the message.
     */
    private ArrayList<HistoryItem> queryEntries(String fav2) {
        ArrayList<HistoryItem> entries = new ArrayList();
        dbManager.openReadable();
        Cursor cursor = dbManager.getFavorites(fav2);
        // The cursor starts on row 0, and each pass reads and then advances, so exactly getCount
        // rows are read.
        cursor.moveToFirst();
        int i;
        // The cursor and the database are closed whether rows were found or not.
        if (cursor.getCount() > 0) {
            emptyText.setVisibility(View.GONE);
            Log.d("getfavcount", "....." + cursor.getCount());
            for (i = 0; i < cursor.getCount(); i++) {
                HistoryItem item = new HistoryItem();
                // _id is an integer column; getString returns its text form, which is then passed
                // on as the intent's "ID" extra.
                String id = cursor.getString(cursor.getColumnIndex("_id")).trim();
                String strlang1 = cursor.getString(cursor.getColumnIndex("strlang1")).trim();
                String strlang2 = cursor.getString(cursor.getColumnIndex("strlang2")).trim();
                String taglang1 = cursor.getString(cursor.getColumnIndex("taglang1")).trim();
                String taglang2 = cursor.getString(cursor.getColumnIndex("taglang2")).trim();
                String fav = cursor.getString(cursor.getColumnIndex("fav")).trim();
                item.setId(id);
                item.setStrLang1(strlang1);
                item.setStrLang2(strlang2);
                item.setTagLang1(taglang1);
                item.setTagLang2(taglang2);
                item.setFav(fav);
                entries.add(item);
                cursor.moveToNext();
            }
        } else {
            emptyText.setText("No Save Data Found");
            emptyText.setVisibility(View.VISIBLE);
        }
        cursor.close();
        dbManager.closeDatabase();
        return entries;
    }


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        dbManager = new DatabaseManager(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.app_name);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        AdView adView = new AdView(this, getString(R.string.banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.adView);
        adView.loadAd();
        adContainer.addView(adView);
        // Assigned before refreshList because queryEntries writes the empty-state text into this
        // view.
        emptyText = (TextView) findViewById(R.id.tvHistory);
        // Any exception during loading is caught and ignored, so the screen still opens.
        try {
            refreshList();
        } catch (Exception e) {
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                Intent intent = new Intent(GTT_Saveactivity.this, GTT_Data_Translate.class);
                // The position indexes AppState.favorites, which matches the adapter's list
                // because refreshList sets both together.
                intent.putExtra("ID", AppState.favorites.get(position).getId());
                intent.putExtra("strLang1", AppState.favorites.get(position).getStrLang1());
                intent.putExtra("strLang2", AppState.favorites.get(position).getStrLang2());
                intent.putExtra("tagLang1", AppState.favorites.get(position).getTagLang1());
                intent.putExtra("tagLang2", AppState.favorites.get(position).getTagLang2());
                intent.putExtra("Fav", AppState.favorites.get(position).getFav());

                // If the translation screen is already in this task, the activities above it are
                // closed rather than another copy being stacked on top.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow arrives as android.R.id.home, and finishing returns to the
        // previous screen.
        if (item.getItemId() == homeItemId) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Android calls onResume right after onRestart, so returning to this screen runs refreshList
     * twice.
     */
    protected void onRestart() {
        super.onRestart();
        try {
            refreshList();
        } catch (Exception ex) {
        }
    }

    protected void onResume() {
        super.onResume();
        try {
            refreshList();
        } catch (Exception ex) {
        }
    }
}
