/*
 * Shows playlist rows (play_list) with each item's status text, a zero-padded row number, a random
 * genre picture and a song count. onCreateViewHolder inflates the row, and ListRowViewHolder looks
 * up the title, number, songs and image views. onBindViewHolder gets the count by opening
 * UtilFunctions.makePlaylistSongCursor for the item's ID, reading getCount and closing the cursor
 * within the same call. The picture is drawn at random on every bind, so it can change whenever a
 * row is rebound. LoadImage fetches art in the background using PlayerConstants.ARTIST. It shows
 * the art only when the latest bound position is within 5 rows of its own, and otherwise falls
 * back to a placeholder if no art came back.
 */
package musicplayer.edgemusic.musicstylenote8;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MyPlayAdapter
		extends RecyclerView.Adapter<MyPlayAdapter.ListRowViewHolder> {

	private List<ListItemsAl> listItemsList;
	private Context mContext;
	private ListItemsAl currentItem;
	private int focusedItem = 0;
	private Bitmap array;
	private int previousPosition=0;
	/**
	 * Last position passed to onBindViewHolder; LoadImage compares it with its own pos when it
	 * finishes.
	 */
	private int poss;
	int pos;
	ArrayList<MediaItem> listOfSongs;
	private int[] genreDrawables = {
			R.drawable.genre1,R.drawable.genre2,R.drawable.genre3,R.drawable.genre4,R.drawable.genre5
	};
	private Bitmap placeholderBitmap;
	private boolean loading=true;
	int pastVisiblesItems, visibleItemCount, totalItemCount;
	public MyPlayAdapter(Context context, List<ListItemsAl> listItemsList) {
		this.listItemsList = listItemsList;
		this.mContext = context;
	}

	@Override
	public ListRowViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		// Inflated with no parent, so the layout params on the XML root are not applied.
		View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.play_list, null);
		ListRowViewHolder lrv = new ListRowViewHolder(v, mContext);
		return lrv;
	}

	@Override
	public void onBindViewHolder(ListRowViewHolder listRowViewHolder, int position) {
		// focusedItem is never changed from 0, so only the row at position 0 is selected;
		// resetting it on each bind clears the state left on recycled holders.
		listRowViewHolder.itemView.setSelected(focusedItem == position);
		poss=position;

		currentItem= listItemsList.get(position);
		listRowViewHolder.title.setText(currentItem.getStatus());
		// zero-pad single-digit numbers
		if(position<10){
			listRowViewHolder.number.setText("0"+position);
		}
		else  {
			listRowViewHolder.number.setText(position+"");
		}

		// pick one of the five genre backgrounds at random
		Random r=new Random();
		// nextInt(5) returns 0 to 4, so i1 is 1 to 5 and exactly one of the five branches runs; a
		// draw of 0 shows genre1.
		int i1=r.nextInt(5)+1;
		if(i1==1){
			listRowViewHolder.genreIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.genre1));
		}else if(i1==2){
			listRowViewHolder.genreIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.genre2));
		}else if(i1==3){
			listRowViewHolder.genreIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.genre3));
		}else if(i1==4){
			listRowViewHolder.genreIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.genre4));
		}else if(i1==5){
			listRowViewHolder.genreIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.genre5));
		}
		// A new cursor is opened on every bind only to count rows, so this cost is paid whenever a
		// row comes into view.
		Cursor mCursor = UtilFunctions.makePlaylistSongCursor(mContext,currentItem.getID());

		listRowViewHolder.songs.setText(mCursor.getCount()+" songs");
		// Closed as soon as the count is read, so no cursor stays open after the bind.
		mCursor.close();

		previousPosition=position;

	}

	private void animate(View viewToAnimate, boolean tt) {
		Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.zom_in);
		viewToAnimate.startAnimation(animation);
	}

	public class ListRowViewHolder extends RecyclerView.ViewHolder {

		protected LayoutInflater inflater;
		protected TextView title;
		protected TextView number;
		protected TextView songs;
		private ImageView genreIcon;
		public ListRowViewHolder(View view, Context context) {
			super(view);
			this.inflater = LayoutInflater.from(mContext);
			title=view.findViewById(R.id.name);
			genreIcon=view.findViewById(R.id.back);
			number=view.findViewById(R.id.number);
			songs=view.findViewById(R.id.songs);
		}
	}

	public void clearAdapter(){
		listItemsList.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		// Returns 0 for a null list.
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
			// The static ARTIST list is filled from getAlbumList only when it is empty, and all
			// tasks share it after that.
			if(PlayerConstants.ARTIST.size() <= 0){
				PlayerConstants.ARTIST = UtilFunctions.getAlbumList(mContext);
			}
			ArrayList<MediaItem> listOfSongs = PlayerConstants.ARTIST;
			// pos must be a valid index into PlayerConstants.ARTIST, or get throws on the
			// background thread.
			MediaItem mediaItem = listOfSongs.get(pos);
			// Written to the adapter-wide array field, which every task shares, as well as
			// returned.
			array = UtilFunctions.getAlbumart(mContext, albumId);
			return array;
		}
		@Override
		protected void onPostExecute(Bitmap result){
			if(result!=null&&imv!=null) {

				// Example: a task for row 8 applies its bitmap only while poss is 3 through 13;
				// otherwise the view keeps what it had.
				if (poss > pos-6&& poss<pos+6) {
					imv.setVisibility(View.VISIBLE);
					imv.setImageBitmap(result);
				}
			}
			else{
				// Enforced only when Java assertions are enabled; otherwise a null imv throws on
				// the next line.
				assert imv != null;
				// A null bitmap shows the placeholder that was passed to the constructor.
				imv.setImageBitmap(placeholderBitmap);
			}

		}
	}


}
