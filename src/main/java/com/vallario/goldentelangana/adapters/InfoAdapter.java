/*
 * Binds a list of InfoList records into item_info rows for a RecyclerView, showing title,
 * description and creation date, plus a picture loaded with Picasso for image entries only. The
 * same class can also serve as a RecyclerView item touch listener that turns single taps into
 * onItemClick callbacks, each carrying the tapped view and its adapter position. The two
 * constructors fill different state: one supplies the list and fragment used for binding, the
 * other supplies the listener and gesture detector used for touch handling.
 */
package com.vallario.goldentelangana.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallario.goldentelangana.R;
import com.vallario.goldentelangana.fragments.InfoFragment;
import com.vallario.goldentelangana.models.InfoList;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class InfoAdapter extends RecyclerView.Adapter<InfoAdapter.InfoHolder> implements RecyclerView.OnItemTouchListener {
    public interface OnItemClickListener {
        void onItemClick(View view, int pos);
    }

    private ArrayList<InfoList> mInfoList;
    private Context mContext;
    private OnItemClickListener mListener;
    private GestureDetector mGestureDetector;
    private InfoFragment mInfoFragment;

    public InfoAdapter(Context context, ArrayList<InfoList> mInfoList, InfoFragment mInfoFragment) {
        mContext = context;
        this.mInfoList = mInfoList;
        this.mInfoFragment = mInfoFragment;
    }


    /**
     * Always returns false, so it never consumes the event, and scrolling and child clicks still
     * work. The detector returns true only on a single tap-up, so a callback fires once per tap on
     * a child. The null check on mListener comes first, so an instance built without a listener
     * never touches the detector. The reported position can be RecyclerView.NO_POSITION when the
     * child has no adapter position.
     */
    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        View childview = view.findChildViewUnder(e.getX(), e.getY());
        if (childview != null && mListener != null && mGestureDetector.onTouchEvent(e)) {
            mListener.onItemClick(childview, view.getChildAdapterPosition(childview));
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }


    public InfoAdapter(Context context, final OnItemClickListener listener) {
        mListener = listener;
        // Only onSingleTapUp is overridden to return true, so the detector reports taps but not
        // scrolls or flings.
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public InfoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_info, parent, false);
        return new InfoHolder(view);
    }

    @Override
    public void onBindViewHolder(InfoHolder holder, int position) {
        InfoList info = mInfoList.get(position);
        holder.mTxtTitle.setText(info.title);
        holder.mTxtDescription.setText(info.description);
        holder.mTxtDate.setText(info.createdOn);

        // File types are matched without regard to case, and only IMAGE keeps the picture visible.
        // For IMAGE, an empty file name shows the bundled placeholder, and any other name is
        // appended to imagePath; for example, path/ plus a.jpg gives path/a.jpg. VIDEO and PDF
        // hide the view. A fileType matching none of the three leaves whatever visibility and
        // image the recycled holder already had.
        if (info.fileType.equalsIgnoreCase("IMAGE")) {
            holder.mImgInfo.setVisibility(View.VISIBLE);
            if (!info.file.equalsIgnoreCase(""))
                Picasso.with(mContext).load(info.imagePath + info.file).into(holder.mImgInfo);
            else
                Picasso.with(mContext).load(R.drawable.img_dummy).into(holder.mImgInfo);
        } else if (info.fileType.equalsIgnoreCase("VIDEO")){
            holder.mImgInfo.setVisibility(View.GONE);
            Picasso.with(mContext).load(R.drawable.img_dummy).into(holder.mImgInfo);
        }else if (info.fileType.equalsIgnoreCase("PDF")){
            holder.mImgInfo.setVisibility(View.GONE);
            Picasso.with(mContext).load(R.drawable.img_dummy).into(holder.mImgInfo);
        }
    }

    @Override
    public int getItemCount() {
        return mInfoList.size();
    }

    public class InfoHolder extends RecyclerView.ViewHolder {
        TextView mTxtTitle, mTxtDescription, mTxtDate, mTxtTime;
        ImageView mImgInfo;

        public InfoHolder(View view) {
            super(view);



            mTxtTitle = view.findViewById(R.id.txtTitle);
            mTxtDescription = view.findViewById(R.id.txtDescription);
            mTxtDate = view.findViewById(R.id.txtDate);
            mTxtTime = view.findViewById(R.id.txtTime);
            mImgInfo = view.findViewById(R.id.imgView);
        }
    }
}
