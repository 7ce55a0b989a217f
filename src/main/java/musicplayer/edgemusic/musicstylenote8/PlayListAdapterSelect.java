/*
 * RecyclerView adapter that shows a list of ListItemsPlay names, each with a checkbox, and records
 * which adapter positions are ticked. Callers read the ticked positions through positions(). The
 * fast scroller labels each section with the first character of the item's name. Selection is kept
 * by position, not by item. clearAdapter empties the item list but leaves selectedPositions as
 * they are.
 */
package musicplayer.edgemusic.musicstylenote8;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class PlayListAdapterSelect extends RecyclerView.Adapter<PlayListAdapterSelect.ListRowViewHolder> implements FastScroller.SectionIndexer {
    ArrayList<MediaItem> listOfSongs;
    int pastVisiblesItems;
    int totalItemCount;
    int visibleItemCount;
    private int focusedItem = 0;
    int i = 0;
    ArrayList<Integer> selectedPositions = new ArrayList<>();//This is the selected array;
    private boolean loading = true;

    private ListItemsPlay currentItem;

    private Context mContext;
    private int[] positionBuffer;
    private int[] referenceBuffer;

    private List<ListItemsPlay> listItemsList;

    /**
     * totalNumber only sets the length of the two int buffers.
     */
    public PlayListAdapterSelect(Context context, List<ListItemsPlay> listItemsList, int totalNumber) {
        this.listItemsList = listItemsList;
        mContext = context;

        positionBuffer = new int[totalNumber];
        referenceBuffer = new int[totalNumber];
    }

    @Override
    public ListRowViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {

        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.custom_list_swipe, null);

        ListRowViewHolder mh = new ListRowViewHolder(v, mContext);

        currentItem = listItemsList.get(position);

        return mh;
    }

    @Override
    public void onBindViewHolder(final ListRowViewHolder listRowViewHolder, final int position) {

        // focusedItem stays 0 in this class, so only the row at position 0 is marked selected.
        listRowViewHolder.itemView.setSelected(focusedItem == position);


        currentItem = listItemsList.get(position);
        listRowViewHolder.title.setText(currentItem.getName());

        listRowViewHolder.title.setTextColor(mContext.getResources().getColor(R.color.www));

        // The tick shows this position's state; the old listener goes first, so no other position
        // is added or removed by it.
        listRowViewHolder.checkBox.setOnCheckedChangeListener(null);
        listRowViewHolder.checkBox.setChecked(selectedPositions.contains(position));
        listRowViewHolder.checkBox.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        if (isChecked) {
                            // onCheckedChanged fires only on a real change, so a position is added
                            // once per unchecked-to-checked tap.
                            selectedPositions .add(position);
                        } else if (selectedPositions .contains(position)) {
                            // remove the stored position value, not the element at that index
                            selectedPositions .remove(Integer.valueOf(position));
                        }
                    }
                });

    }


    /**
     * Returns the adapter's own list, so later ticks show up in what the caller holds.
     */
    public ArrayList<Integer> positions() {
        return selectedPositions;
    }

    private void animate(View animateView, boolean mi) {
        Animation animator = AnimationUtils.loadAnimation(mContext, R.anim.zom_in);
        animateView.startAnimation(animator);
    }


    public void clearAdapter() {
        listItemsList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return (null != listItemsList ? listItemsList.size() : 0);
    }

    @Override
    public String getSectionText(int position) {
        currentItem = listItemsList.get(position);
        // Uses the first character of the name; an empty name makes charAt(0) throw
        // StringIndexOutOfBoundsException.
        return String.valueOf(currentItem.getName().charAt(0));
    }



    /**
     * Only title and checkBox are looked up from the row layout; infoText and extraText stay null.
     */
    public class ListRowViewHolder extends RecyclerView.ViewHolder {
        protected TextView infoText;
        protected TextView extraText;
        protected LayoutInflater inflater = LayoutInflater.from(mContext);
        protected TextView title;
        protected CheckBox checkBox;

        public ListRowViewHolder(View view, Context mContext) {

            super(view);
            title = view.findViewById(R.id.songname);
            checkBox = view.findViewById(R.id.checkBox);
        }
    }
}
