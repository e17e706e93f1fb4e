/*
 * Shows every saved translation pair as a scrolling list and opens the tapped pair in
 * GTT_Data_Translate. loadHistory looks up the list view, fills the static AppState.recentEntries
 * through readHistory, and binds a HistoryAdapter over that same list. The click handler looks
 * rows up by position in AppState.recentEntries, so the adapter and the handler must share one
 * list object. The history is reloaded in onCreate, onRestart and onResume, so changes saved on
 * the detail screen show when the user comes back. emptyView and dbHelper must be set before
 * loadHistory runs, because readHistory uses both.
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

import java.util.ArrayList;

public class GTT_ActivityHistory extends AppCompatActivity {
    DatabaseManager dbHelper;
    ListView historyList;
    TextView emptyView;
    int homeItemId = android.R.id.home;

    private void loadHistory() {
        this.historyList = (ListView) findViewById(R.id.list);
        AppState.recentEntries = new ArrayList<>();
        AppState.recentEntries.clear();
        // This returned list replaces the static list, and the adapter on the next line wraps this
        // same object, so a row's position maps straight to its index here.
        AppState.recentEntries = readHistory();
        this.historyList.setAdapter(new HistoryAdapter(this, AppState.recentEntries));
    }

    /**
     * Draws each HistoryItem as its source text, a blank line, then its translation in colour;
     * clicks read AppState.recentEntries directly rather than going through getItem.
     */
    public class HistoryAdapter extends BaseAdapter {
        private Context context;
        private ArrayList<HistoryItem> items;

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        public HistoryAdapter(Context context, ArrayList<HistoryItem> arrayList) {
            this.context = context;
            this.items = arrayList;
        }

        @Override
        public int getCount() {
            return this.items.size();
        }

        @Override
        @SuppressLint({"ViewHolder", "InflateParams"})
        public View getView(int position, View view, ViewGroup parent) {
            // A new row is inflated on every call, and the recycled view argument is ignored, so
            // the layout is rebuilt from scratch each time.
            View v = ((LayoutInflater) this.context.getSystemService("layout_inflater")).inflate(R.layout.history_item, null);
            TextView tvhistory = (TextView) v.findViewById(R.id.tvHistoryName);
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(new SpannableString(this.items.get(position).getStrLang1() + "\n\n"));
            // The colour span goes on this piece before it is appended, so only the translation is
            // tinted; for "hello" and "namaste" the text is "hello\n\nnamaste" and the span covers
            // its last 7 characters.
            SpannableString message = new SpannableString(this.items.get(position).getStrLang2());
            message.setSpan(new ForegroundColorSpan(Color.parseColor("#556473")), 0, message.length(), 0);
            builder.append(message);
            // unit 2 = TypedValue.COMPLEX_UNIT_SP
            tvhistory.setTextSize(2, AppState.textSize);
            // SPANNABLE keeps the colour span attached to the displayed text.
            tvhistory.setText(builder, TextView.BufferType.SPANNABLE);
            return v;
        }
    }

    /**
     * Reads every row into HistoryItem objects and shows the empty label only when there are none.
     * The cursor and the database are closed on both paths.
     */
    private ArrayList<HistoryItem> readHistory() {
        ArrayList<HistoryItem> items = new ArrayList<>();
        this.dbHelper.openReadable();
        Cursor cursor = this.dbHelper.getAllEntries();
        // The loop below runs getCount times from row 0 and advances one row at a time, so every
        // row is read once in cursor order.
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            this.emptyView.setVisibility(View.GONE);
            for (int i = 0; i < cursor.getCount(); i++) {

                HistoryItem item = new HistoryItem();
                // Every column is trimmed, so a null value in any of these columns throws and ends
                // the read.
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
                items.add(item);
                cursor.moveToNext();
            }
        } else {
            this.emptyView.setVisibility(View.VISIBLE);
        }
        cursor.close();
        this.dbHelper.closeDatabase();
        return items;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        // This must exist before loadHistory runs, because readHistory opens the database through
        // it.
        this.dbHelper = new DatabaseManager(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.app_name);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this,
                getString(R.string.banner),
                com.facebook.ads.AdSize.BANNER_HEIGHT_50);

        LinearLayout adContainer = findViewById(R.id.adView);
        adView.loadAd();
        adContainer.addView(adView);
        // The empty label is found before loadHistory because readHistory toggles its visibility.
        this.emptyView = (TextView) findViewById(R.id.tvHistory);
        try {
            // loadHistory also assigns historyList, which the listener below needs, and any
            // exception from loading is caught so the screen still opens.
            loadHistory();
        } catch (Exception e2) {
        }
        this.historyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override // android.widget.AdapterView.OnItemClickListener
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // These extra keys are the ones GTT_Data_Translate reads in its onCreate, so a key
                // renamed on one side must be renamed on the other.
                Intent i = new Intent(GTT_ActivityHistory.this, GTT_Data_Translate.class);
                i.putExtra("ID", AppState.recentEntries.get(position).getId());
                i.putExtra("strLang1", AppState.recentEntries.get(position).getStrLang1());
                i.putExtra("strLang2", AppState.recentEntries.get(position).getStrLang2());
                i.putExtra("tagLang1", AppState.recentEntries.get(position).getTagLang1());
                i.putExtra("tagLang2", AppState.recentEntries.get(position).getTagLang2());
                i.putExtra("Fav", AppState.recentEntries.get(position).getFav());
                // If the detail screen is already on the back stack, the activities above it are
                // cleared instead of a second copy being stacked.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                GTT_ActivityHistory.this.startActivity(i);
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

    @Override // android.app.Activity
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar Up arrow closes this screen; the call still goes on to the superclass
        // afterward.
        if (item.getItemId() == this.homeItemId) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onRestart() {
        // Android also calls onResume after onRestart, so a return to this screen runs loadHistory
        // in both.
        super.onRestart();
        try {
            loadHistory();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onResume() {
        // The list is rebuilt each time the screen becomes visible, so rows saved on the detail
        // screen appear without a manual refresh.
        super.onResume();
        try {
            loadHistory();
        } catch (Exception e) {
        }
    }
}
