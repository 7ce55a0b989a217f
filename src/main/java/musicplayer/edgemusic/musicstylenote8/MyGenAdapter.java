/*
 * Shows genre rows (gen_list) with each item's trimmed status text, one of five genre pictures and
 * a song count. onCreateViewHolder inflates the row, and ListRowViewHolder looks up the name,
 * count and image views. onBindViewHolder picks the picture at random each time it runs, so a row
 * can get a different picture when it is bound again after scrolling or a data change. The count
 * comes from UtilFunctions.numberofsongsGenre with the item's ID, and " songs" is appended to it.
 */
package musicplayer.edgemusic.musicstylenote8;

import android.content.Context;
import android.graphics.Bitmap;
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
import java.util.Random;

public class MyGenAdapter
		extends RecyclerView.Adapter<MyGenAdapter.ListRowViewHolder> {

	private List<ListItemsAl> listItemsList;
	private Context mContext;
	private View hover;
	private ListItemsAl currentItem;
	private int focusedItem = 0;
	private Bitmap albumArt;
	private int previousPosition=0;
	/**
	 * Records the last bound position; nothing in this class reads it.
	 */
	private int poss;
	ArrayList<MediaItem> listOfSongs;
	private int[] genreDrawables = {
			R.drawable.genre1,R.drawable.genre2,R.drawable.genre3,R.drawable.genre4,R.drawable.genre5
	};
	private Bitmap placeholderBitmap;
	private boolean loading=true;
	int pastVisiblesItems, visibleItemCount, totalItemCount;
	public MyGenAdapter(Context context, List<ListItemsAl> listItemsList) {
		this.listItemsList = listItemsList;
		this.mContext = context;
	}

	@Override
	public ListRowViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		// The row is inflated without a parent, so the root's XML layout params are dropped.
		View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.gen_list, null);
		ListRowViewHolder lrv = new ListRowViewHolder(v, mContext);
		return lrv;
	}

	@Override
	public void onBindViewHolder(ListRowViewHolder listRowViewHolder, int position) {
		// Selection is recomputed on every bind so recycled holders do not keep a stale highlight;
		// focusedItem stays 0.
		listRowViewHolder.itemView.setSelected(focusedItem == position);
		poss=position;
		currentItem= listItemsList.get(position);
		// trim throws a NullPointerException if an item's status is null.
		listRowViewHolder.title.setText(currentItem.getStatus().trim());
		// pick one of the five genre backgrounds at random
		Random r=new Random();
		// nextInt(5) returns 0 to 4, and adding 1 gives 1 to 5, so exactly one branch below runs;
		// for example, a draw of 2 becomes 3 and shows genre3.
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
		// Called on every bind, on the same thread as onBindViewHolder, so its cost is paid each
		// time a row appears.
		listRowViewHolder.number.setText(UtilFunctions.numberofsongsGenre(mContext,currentItem.getID())+" songs");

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
		private ImageView genreIcon;
		private RelativeLayout hide;
		private ImageView back;

		public ListRowViewHolder(View view, Context context) {
			super(view);
			this.inflater = LayoutInflater.from(mContext);
			title=view.findViewById(R.id.name);
			number=view.findViewById(R.id.number);
			// The image with id back is stored as genreIcon, and the one with id back2 is stored
			// as back.
			genreIcon=view.findViewById(R.id.back);
			back=view.findViewById(R.id.back2);
		}
	}

	/**
	 * Empties the list shared with the caller and then redraws every row.
	 */
	public void clearAdapter(){
		listItemsList.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		// A null list is treated as empty.
		return (null != listItemsList ? listItemsList.size() : 0);
	}

}
