/*
 * Wires click handling into a RecyclerView's rows: each child gets the shared click and long-click
 * listeners as it is attached, and clicks become adapter positions for one ItemClickListener. The
 * helper registers itself during construction, so creating it is enough to start listening.
 */
package app.dialer.keypad;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import quality.photo.caller.screen.dialer.apps.labs.R;

public class ItemClickSupport
{

    /**
     * Clicks on a row go to itemClickListener, with the row's adapter position.
     */
    public ItemClickSupport(RecyclerView recyclerView)
    {
       clickListener = new android.view.View.OnClickListener() {

            @Override
            public void onClick(View view)
            {
                // With no itemClickListener set, clicks are silently ignored.
                if(itemClickListener != null)
                {
                    // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while an update
                    // is pending; it is passed on unchanged.
                    int position = recyclerView.getChildViewHolder(view).getAdapterPosition();
                    itemClickListener.onItemClicked(recyclerView, position, view);
                }
            }
        };
        longClickListener = new android.view.View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View view)
            {
                // Returning false leaves the long press unconsumed.
                return false;
            }
        };
        this.recyclerView = recyclerView;
        this.recyclerView.setTag(R.id.item_click_support, this);
        // childAttachListener comes from a field initialiser, which runs before this constructor
        // body, so it is non-null here.
        this.recyclerView.addOnChildAttachStateChangeListener(childAttachListener);

    }

    public final RecyclerView recyclerView;

    public ItemClickListener itemClickListener;
    public ItemLongClickListener itemLongClickListener;

    public android.view.View.OnClickListener clickListener;
    public android.view.View.OnLongClickListener longClickListener;

    public RecyclerView.OnChildAttachStateChangeListener childAttachListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
            view.setOnClickListener(clickListener);
            view.setOnLongClickListener(longClickListener);
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
        }
    };


    public interface ItemClickListener
    {
        void onItemClicked(RecyclerView recyclerView, int position, View v);
    }


    public interface ItemLongClickListener
    {
    }
}
