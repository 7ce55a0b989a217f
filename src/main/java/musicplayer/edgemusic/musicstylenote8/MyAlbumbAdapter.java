/*
 * Shows ListItemsAl entries as album cells (albumb_list), each with a name, album art and a marker
 * view. Each bind decodes blurback as a fallback image and starts a LoadImage task for the row's
 * art. It also reads the integer stored under "pos" in the "positionrecy" preferences and shows
 * the marker only on the row at that position. LoadImage fills PlayerConstants.ALBUMB_LIST when it
 * is empty and fetches the art in the background. Back on the main thread it shows the art if the
 * latest bound row is near its own, or the fallback image if no art was returned.
 */
package musicplayer.edgemusic.musicstylenote8;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

public class MyAlbumbAdapter
		extends RecyclerView.Adapter<MyAlbumbAdapter.ListRowViewHolder> {

	private List<ListItemsAl> listItemsList;
	private Context mContext;
	private ImageView backgroundImage;
	private ListItemsAl currentItem;
	private int focusedItem = 0;
	private int previousPosition=0;
	private Bitmap placeholderBitmap;
	/**
	 * Last position passed to onBindViewHolder; running LoadImage tasks compare it with their own
	 * pos to skip stale results.
	 */
	private int poss;
	ArrayList<MediaItem> listOfSongs;
	private Bitmap albumArt;
	/**
	 * Name of the preferences file that holds the saved row; the same key has to be used wherever
	 * that position is written.
	 */
	public static final String POSITION="positionrecy";
	private boolean loading=true;
	int pastVisiblesItems, visibleItemCount, totalItemCount;
	public MyAlbumbAdapter(Context context, List<ListItemsAl> listItemsList) {
		this.listItemsList = listItemsList;
		this.mContext = context;
	}

	@Override
	public ListRowViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.albumb_list, null);
		ListRowViewHolder lrv = new ListRowViewHolder(v, mContext);
		return lrv;
	}

	@Override
	public void onBindViewHolder(ListRowViewHolder listRowViewHolder, int position) {
		Log.d("new",""+position);
		// Clears the recycled image so the old item's art does not show before the new task
		// finishes.
		listRowViewHolder.albumb.setImageDrawable(null);
		poss=position;
		currentItem= listItemsList.get(position);
		listRowViewHolder.title.setText(currentItem.getName());
		// Decoded again on every bind, so each row gets its own newly allocated fallback bitmap
		// instead of sharing one.
		placeholderBitmap = BitmapFactory.decodeResource(mContext.getResources(),R.drawable.blurback);
		new LoadImage(listRowViewHolder.albumb,currentItem.getID(),position,placeholderBitmap).execute();
		SharedPreferences prefs= mContext.getSharedPreferences(POSITION,Context.MODE_PRIVATE);
		// Read on every bind with a default of 0, so row 0 is marked when no position has been
		// saved yet. A new saved value shows up the next time rows are bound.
		int pos=prefs.getInt("pos",0);

		// mark the item whose position was saved
		if(pos==position)
		{
			listRowViewHolder.hide.setVisibility(View.VISIBLE);
		}
		else{
			// Set explicitly in both branches because holders are recycled; otherwise a marker
			// shown earlier would stay on an unrelated row.
			listRowViewHolder.hide.setVisibility(View.GONE);
		}

		previousPosition=position;

	}



	public class ListRowViewHolder extends RecyclerView.ViewHolder {

		protected LayoutInflater inflater;
		protected TextView title;
		private ImageView albumb;
		private RelativeLayout min;
		private ImageView hide;

		public ListRowViewHolder(View view, Context context) {
			super(view);
			this.inflater = LayoutInflater.from(mContext);


			title=view.findViewById(R.id.name);
			albumb=view.findViewById(R.id.albumbim);
			hide=view.findViewById(R.id.hide);


		}
	}
	public void clearAdapter() {
		listItemsList.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		// Returns 0 for a null list, so an adapter built without data shows nothing.
		return (null != listItemsList ? listItemsList.size() : 0);
	}

	/* Load Artwork background */
	class  LoadImage extends AsyncTask<Object,Void,Bitmap>{
		private ImageView imv;
		private int pos;
		private String path;
		private long albumId;
		private Bitmap placeholderBitmap;

		public LoadImage(ImageView imv, long albumIda, int pos, Bitmap defaultBitmap) {
			this.imv=imv;
			this.pos= pos;
			this.albumId = albumIda;
			this.placeholderBitmap=defaultBitmap;
		}

		@Override
		protected Bitmap doInBackground(Object[] params) {
			// Fills the static shared list only while it is empty; after that, every task reuses
			// it.
			if(PlayerConstants.ALBUMB_LIST.size() <= 0){
				PlayerConstants.ALBUMB_LIST = UtilFunctions.getAlbumList(mContext);
			}
			ArrayList<MediaItem> listOfSongs = PlayerConstants.ALBUMB_LIST;
			// pos must index into the shared list; if it does not, get throws
			// IndexOutOfBoundsException.
			MediaItem mediaItem = listOfSongs.get(pos);
			albumArt = UtilFunctions.getAlbumart(mContext, albumId);
			return albumArt;
		}
		@Override
		protected void onPostExecute(Bitmap result){
			if(result!=null&&imv!=null)
			{

				// Example: with pos 20, the art is applied only while poss is 15 through 25;
				// otherwise the view is left unchanged.
				if (poss > pos-6&& poss<pos+6) {
					imv.setVisibility(View.VISIBLE);
					imv.setImageBitmap(result);
				}

			}
			else{
				// Java assertions run only when they are enabled; when they are not, this line
				// does nothing and a null imv throws on the next line.
				assert imv != null;
				// A null result falls back to the blurback bitmap that was decoded during the
				// bind.
				imv.setImageBitmap(placeholderBitmap);
			}

		}
	}

}
