/*
 * Shows artist rows (artist_list) whose only text view gets each item's status text.
 * onCreateViewHolder inflates the layout, and ListRowViewHolder looks up just that text view.
 * onBindViewHolder marks a row selected when its position equals focusedItem. That field is
 * private and stays 0, so the first row is the only one marked. LoadImage fills
 * PlayerConstants.ARTIST from the album list when it is empty and fetches art in the background.
 * If the art or the target view is missing, it shows the placeholder it was given.
 */
package musicplayer.edgemusic.musicstylenote8;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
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

public class MyArtAdapter extends RecyclerView.Adapter<MyArtAdapter.ListRowViewHolder>  {

	private List<ListItemsAl> listItemsList;
	private Context mContext;
	private ListItemsAl currentItem;
	private int focusedItem = 0;
	private Bitmap array;
	private int previousPosition=0;
	private Bitmap placeholderBitmap;
	/**
	 * Last bound position, read by LoadImage when it finishes.
	 */
	private int poss;
	ArrayList<MediaItem> listOfSongs;
	private boolean loading=true;
	int pastVisiblesItems, visibleItemCount, totalItemCount;
	public MyArtAdapter(Context context, List<ListItemsAl> listItemsList) {
		this.listItemsList = listItemsList;
		this.mContext = context;
	}

	@Override
	public ListRowViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		// With a null parent, the root layout params from XML are not applied to the row.
		View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.artist_list, null);
		ListRowViewHolder lrv = new ListRowViewHolder(v, mContext);
		return lrv;
	}

	@Override
	public void onBindViewHolder(ListRowViewHolder listRowViewHolder, int position) {
		// Called on every bind so a recycled holder does not keep an earlier row's selected state.
		listRowViewHolder.itemView.setSelected(focusedItem == position);
		poss=position;

		currentItem= listItemsList.get(position);


				// The row text comes from getStatus, not getName as in the album adapters.
				listRowViewHolder.title.setText(currentItem.getStatus());


		previousPosition=position;

	}

	private void animate(View viewToAnimate, boolean tt) {
		Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.zom_in);
		viewToAnimate.startAnimation(animation);
	}

	public class ListRowViewHolder extends RecyclerView.ViewHolder {

		protected LayoutInflater inflater;
		protected TextView title;
		protected TextView subtitle;
		protected TextView extraTitle;
		private ImageView icon;
		private RelativeLayout min;

		public ListRowViewHolder(View view, Context context) {
			super(view);
			this.inflater = LayoutInflater.from(mContext);

			// Only title is looked up; subtitle, extraTitle, icon and min stay null, so code that
			// uses them would throw.
			title=view.findViewById(R.id.vcvcvc);


		}
	}
	/**
	 * Clears the list that was passed in to the constructor, since the adapter holds that same
	 * list.
	 */
	public void clearAdapter(){
		listItemsList.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		// A null list gives a count of 0.
		return (null != listItemsList ? listItemsList.size() : 0);
	}

	/* Load Artwork background */
	class  LoadImage extends AsyncTask<Object,Void,Bitmap>{
		private ImageView imv;
		private int pos;
		private String path;
		private long albumId;
		private Bitmap placeholderBitmap;

		public LoadImage(ImageView imv, long albumIda, int pos,Bitmap place) {
			this.imv=imv;
			this.pos= pos;
			this.albumId = albumIda;
			this.placeholderBitmap=place;
		}

		@Override
		protected Bitmap doInBackground(Object[] params) {
			// Fills the static ARTIST list from getAlbumList only while it is empty, so later
			// tasks reuse it.
			if(PlayerConstants.ARTIST.size() <= 0){
				PlayerConstants.ARTIST = UtilFunctions.getAlbumList(mContext);
			}
			ArrayList<MediaItem> listOfSongs = PlayerConstants.ARTIST;
			// pos has to be within PlayerConstants.ARTIST or get throws on the worker thread.
			MediaItem mediaItem = listOfSongs.get(pos);
			// Stored in the shared array field as well as returned, so concurrent tasks overwrite
			// each other's copy.
			array = UtilFunctions.getAlbumart(mContext, albumId);
			return array;
		}
		@Override
		protected void onPostExecute(Bitmap result){
			// The art is shown only when both the bitmap and the target view are present; every
			// other case takes the placeholder branch.
			if(result!=null&&imv!=null) {

				if (poss > pos-6|| poss<pos+6) {
					imv.setVisibility(View.VISIBLE);
					imv.setImageBitmap(result);
				}
			}
			else{
				// Enforced only when Java assertions are enabled; otherwise a null imv reaches the
				// next line.
				assert imv != null;
				imv.setImageBitmap(placeholderBitmap);
			}

		}
	}


}
