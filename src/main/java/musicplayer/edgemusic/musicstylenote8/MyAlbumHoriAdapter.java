/*
 * Shows a list of ListItemsAl entries as horizontal album cells, each with the item's name and
 * album art. onCreateViewHolder inflates albumb_list_hori, and ListRowViewHolder keeps the title
 * and image views. onBindViewHolder sets the title, starts one LoadImage task for that row and
 * stores the row's position in the shared poss field. LoadImage fills PlayerConstants.ALBUMB_LIST
 * the first time it is needed and fetches the art on a background thread. It then shows the art
 * only if the most recently bound position is still close to its own row.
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class MyAlbumHoriAdapter
		extends RecyclerView.Adapter<MyAlbumHoriAdapter.ListRowViewHolder> {

	private List<ListItemsAl> listItemsList;
	private Context mContext;
	private ImageView backgroundImage;
	private ListItemsAl currentItem;
	private int focusedItem = 0;
	private int previousPosition=0;
	private Bitmap placeholderBitmap;
	/**
	 * Position of the most recent bind. Every LoadImage task reads it when it finishes, to decide
	 * whether its bitmap is still wanted.
	 */
	private int poss;
	ArrayList<MediaItem> listOfSongs;
	private Bitmap albumArt;
	private boolean loading=true;
	int pastVisiblesItems, visibleItemCount, totalItemCount;
	/**
	 * The list is kept by reference, not copied, so clearAdapter also empties the caller's list.
	 */
	public MyAlbumHoriAdapter(Context context, List<ListItemsAl> listItemsList) {
		this.listItemsList = listItemsList;
		this.mContext = context;
	}

	@Override
	public ListRowViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		// Inflated with a null parent, so the layout params set on the layout's root in XML are
		// not applied to the cell.
		View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.albumb_list_hori, null);
		ListRowViewHolder lrv = new ListRowViewHolder(v, mContext);
		return lrv;
	}

	@Override
	public void onBindViewHolder(ListRowViewHolder listRowViewHolder, int position) {
		Log.d("new",""+position);
		// Clears the art left over from the item this recycled holder showed before, so it does
		// not flash while the new load runs.
		listRowViewHolder.albumb.setImageDrawable(null);
		poss=position;
		currentItem= listItemsList.get(position);
				listRowViewHolder.title.setText(currentItem.getName());
					// A new task starts on every bind, so fast scrolling starts many tasks, and an
					// older task can finish after its holder has been bound to another row.
					new LoadImage(listRowViewHolder.albumb,currentItem.getID(),position).execute();

		if (placeholderBitmap != null) {
			listRowViewHolder.albumb.setImageBitmap(placeholderBitmap);
		}
		previousPosition=position;

	}

	private void animate(View viewToAnimate, boolean tt) {
		Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.zom_in);
		viewToAnimate.startAnimation(animation);
	}

	public class ListRowViewHolder extends RecyclerView.ViewHolder {

		protected LayoutInflater inflater;
		protected TextView title;
		private ImageView albumb;
		private RelativeLayout min;

		public ListRowViewHolder(View view, Context context) {
			super(view);
			this.inflater = LayoutInflater.from(mContext);


			title=view.findViewById(R.id.name);
			albumb=view.findViewById(R.id.albumbim);

		}
	}

	public void clearAdapter(){
		listItemsList.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		// A null list counts as zero rows instead of throwing.
		return (null != listItemsList ? listItemsList.size() : 0);
	}



	/* Load Artwork background */
	class  LoadImage extends AsyncTask<Object,Void,Bitmap>{
		private ImageView imv;
		private int pos;
		private String path;
		private long albumId;

		public LoadImage(ImageView imv, long albumIda, int pos) {
			this.imv=imv;
			this.pos= pos;
			this.albumId = albumIda;
		}

		@Override
		protected Bitmap doInBackground(Object[] params) {
			// Loads the static album list only while it is empty, so the first task to run pays
			// the cost and later tasks reuse the result.
			if(PlayerConstants.ALBUMB_LIST.size() <= 0){
				PlayerConstants.ALBUMB_LIST = UtilFunctions.getAlbumList(mContext);
			}
			ArrayList<MediaItem> listOfSongs = PlayerConstants.ALBUMB_LIST;
			// pos must be a valid index into the shared list; a row beyond its size throws
			// IndexOutOfBoundsException on the background thread.
			MediaItem mediaItem = listOfSongs.get(pos);
			// Written to the adapter-wide albumArt field, which every running task shares; the
			// local return value is what onPostExecute actually receives.
			albumArt = UtilFunctions.getAlbumart(mContext, albumId);
			return albumArt;
		}
		@Override
		protected void onPostExecute(Bitmap result){
			if(result!=null&&imv!=null) {

				// Example: a task for row 10 sets its bitmap only if poss is between 5 and 15,
				// that is, within 5 rows of its own.
				if (poss > pos-6&& poss<pos+6) {
					imv.setVisibility(View.VISIBLE);
					imv.setImageBitmap(result);
				}
			}
			else{
				// When no bitmap came back, only the background changes to the blurback drawable;
				// the image bitmap is left empty, as the bind cleared it.
				imv.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.blurback));
			}

		}
	}

	private class AsyncCaller extends AsyncTask<Void, Void, Void>
	{

		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {


			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
		}
	}
}
