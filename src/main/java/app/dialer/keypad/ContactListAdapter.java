/*
 * Shows name-and-number pairs in a RecyclerView and narrows them by a text query. allItems keeps
 * the full set and filteredItems holds what is shown. filter() rebuilds filteredItems from
 * allItems and notifies the view, while onBindViewHolder and getItemCount read only filteredItems.
 * sectionIndex is handed out unchanged through getSectionIndex(), where FastScrollRecyclerView
 * uses it to map section keys to scroll positions.
 */
package app.dialer.keypad;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import quality.photo.caller.screen.dialer.apps.labs.R;

public class ContactListAdapter extends RecyclerView.Adapter<ContactListAdapter.ItemViewHolder> implements
        FastScrollMarker {

    public ArrayList<StringPair> allItems;
    public List<StringPair> filteredItems = null;

    public HashMap<String, Integer> sectionIndex;
    public Context context;
    public LinearLayout mainTextLayout;

    /**
     * Matching is a case-insensitive substring test on the label only, in the default locale:
     * query "an" keeps "Daniel" and "ANNA". An empty query restores every item, and query must not
     * be null.
     */
    public void filter(String query) {
        query = query.toLowerCase(Locale.getDefault());
        filteredItems.clear();
        if (query.length() == 0) {
            filteredItems.addAll(allItems);
        } else {
            for (StringPair item : allItems) {
                String text = item.label.toLowerCase(Locale.getDefault());
                if (text.contains(query)) {
                    filteredItems.add(item);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * The caller's list becomes filteredItems itself and is edited in place by filter(). allItems
     * is a separate copy taken here and serves as the unfiltered source.
     */
    public ContactListAdapter(Context context,
                              ArrayList<StringPair> items,
                              HashMap<String, Integer> sectionIndex) {

        this.context = context;
        this.sectionIndex = sectionIndex;
        this.filteredItems = items;
        allItems = new ArrayList<>();
        allItems.addAll(filteredItems);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.contact_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        StringPair item = filteredItems.get(position);
        holder.nameView.setText(item.label);
        holder.numberView.setText(item.value);
    }

    @Override
    public int getItemCount() {
        return filteredItems.size();
    }

    public HashMap<String, Integer> getSectionIndex() {
        return sectionIndex;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public TextView numberView;

        public ItemViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.itemTextView);
            numberView = view.findViewById(R.id.itemTextNo);
            // This field is set again for every row inflated, so the adapter field points at the
            // row created most recently.
            mainTextLayout = view.findViewById(R.id.lin_mainText);
        }
    }
}
