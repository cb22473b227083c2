package app.dialer.keypad;

import android.view.View;

import quality.photo.caller.screen.dialer.apps.labs.R;

public class ItemClickSupport
{

    /**
     * The handler must implement ItemClickHost.ItemClickHandler, or clicks throw a
     * ClassCastException.
     */
    public ItemClickSupport(a.p.c.p recyclerView)
    {
       clickListener = new android.view.View.OnClickListener() {

            @Override
            public void onClick(View view)
            {
                if(itemClickListener != null)
                {
                    int position = recyclerView.e(view).c();
                    ((ItemClickHost.ItemClickHandler) itemClickListener).onItemClick(recyclerView, position, view);
                }
            }
        };
        longClickListener = new android.view.View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View view)
            {
                // Returns false so long presses are never consumed.
                return false;
            }
        };
        this.recyclerView = recyclerView;
        // Tagging the view lets this helper be looked up from the list.
        this.recyclerView.setTag(R.id.item_click_support, this);
        // The field initializer has already run, so childAttachListener is non-null here.
        this.recyclerView.a(childAttachListener);

    }

    public final a.p.c.p recyclerView;

    public ItemClickListener itemClickListener;
    public ItemLongClickListener itemLongClickListener;

    public android.view.View.OnClickListener clickListener;
    public android.view.View.OnLongClickListener longClickListener;

    public a.p.c.p.p_2 childAttachListener = new a.p.c.p.p_2() {
        @Override
        public void a(View view) {

        }
    };


    public interface ItemClickListener
    {
    }


    public interface ItemLongClickListener
    {
    }
}
