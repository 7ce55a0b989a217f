/*
 * Backs a RecyclerView that lists folder and file names. Each name gets a song icon when it ends
 * in an audio extension and a folder icon otherwise. The name list passed to the constructor is
 * the same object the adapter reads, so clearAdapter empties the caller's list as well. The first
 * character of each name serves as fast-scroller section text, and the nested task fetches album
 * art off the main thread and sets it into an ImageView when done.
 */
package musicplayer.edgemusic.musicstylenote8;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class FolderAdap extends RecyclerView.Adapter<FolderAdap.ListRowViewHolder>implements FastScroller.SectionIndexer {

    int visibleItemCount;
    int totalItemCount;
    int pastVisiblesItems;
    ArrayList<MediaItem> listOfSongs;
    private Context mContext;
    /**
     * Index of the row bound with setSelected(true); it starts at 0, the first row.
     */
    private int focusedItem = 0;
    private int scrollPosition;
    private ArrayList<String> folderNames;
    private Bitmap albumArt;
    private ListItemsFolder currentItem;
    private List<ListItemsFolder> listItemsList;
    public FolderAdap(Context context, ArrayList<String> root) {
        this.mContext = context;
        this.folderNames=root;
    }

    @Override public ListRowViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Because the layout is inflated with a null parent, the layout_width and layout_height
        // attributes on the root of custom_folder are not resolved against the RecyclerView.
        View v=LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.custom_folder, null);



        ListRowViewHolder rcv=new ListRowViewHolder(v,mContext);
        return rcv;
    }

    @Override public void onBindViewHolder(ListRowViewHolder listRowViewHolder, int i) {
        // Update the state of the ListRowViewHolder to reflect
        // its associated item
        listRowViewHolder.itemView.setSelected(focusedItem == i);


                listRowViewHolder.title.setText(folderNames.get(i));
             // Each check lowercases the name first, so "Track.MP3" counts as a song, while a name
             // with any other ending, folder names included, gets the folder icon.
             if(folderNames.get(i).toLowerCase().endsWith(".mp3")|| folderNames.get(i).toLowerCase().endsWith(".m4a") || folderNames.get(i).toLowerCase().endsWith(".aac") || folderNames.get(i).toLowerCase().endsWith(".ogg") || folderNames.get(i).toLowerCase().endsWith(".wav"))

                 listRowViewHolder.icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.song));

            else
                listRowViewHolder.icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.folder_white));

        listRowViewHolder.title.setTextColor(mContext.getResources().getColor(R.color.www));
    }


    /**
     * Clearing in place and then notifying makes the RecyclerView rebind with getItemCount
     * returning 0.
     */
    public void clearAdapter() {
        folderNames.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return folderNames.size();
    }

    @Override
    public String getSectionText(int position) {
        // The first character is used as is, so "a" and "A" give different sections, and an empty
        // name makes charAt(0) throw StringIndexOutOfBoundsException.
        return String.valueOf(folderNames.get(position).charAt(0));
    }

    /**
     * Looks up the title TextView and icon ImageView once per inflated row, so binding only sets
     * their content.
     */
    public class ListRowViewHolder extends RecyclerView.ViewHolder {

        protected TextView title;
        protected TextView artistView;
        private RelativeLayout min;
        protected TextView subtitleView;
        private ImageView icon;
        protected LayoutInflater inflater = LayoutInflater.from(mContext);


        public ListRowViewHolder(View view, Context context) {
            super(view);
            title = view.findViewById(R.id.songname);
            icon = view.findViewById(R.id.drawable_icon);


        }
    }

    class LoadsImage extends AsyncTask<Object, Void, Bitmap> {
        private ImageView imageView;
        private int position;
        private long albumId;
        private String path;

        public LoadsImage(final ImageView imageView, final long albumId, final int position) {
            this.imageView = imageView;
            this.position = position;
            this.albumId = albumId;
        }

        @Override
        protected Bitmap doInBackground(Object... params) {
            // The shared album list is loaded only when it is empty, before the art for this album
            // id is fetched.
            if (PlayerConstants.ALBUMB_LIST.size() <= 0) {
                PlayerConstants.ALBUMB_LIST = UtilFunctions.getAlbumList(mContext);
            }

            Log.d("as", "ontheway " + " " + position);

            // The bitmap is also kept in the adapter's albumArt field, which every task instance
            // writes to.
            albumArt = UtilFunctions.getAlbumart(mContext, albumId);

            return albumArt;
        }

        @Override

        protected void onPostExecute(Bitmap mediaItem) {
            if (mediaItem != null && imageView != null && (scrollPosition > position - 2 || scrollPosition < position + 2)) {
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageBitmap(mediaItem);

            } else {
                // When no bitmap came back, the track drawable is set as the background instead.
                imageView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.track));

            }
        }
    }


}
