/*
 * Binds a list of Products into item_products rows and routes taps on them. Tapping a row's title,
 * image or description opens the details screen through
 * ProductsFragment.navigateToProductDetailsFragment. The tick and close icons toggle a per-row
 * state kept in view tags, and only the tick state is written to the product through setSelected.
 * A second constructor sets up the object as a RecyclerView.OnItemTouchListener that reports
 * single taps to an OnItemClickListener. Each constructor sets only the fields its own path uses.
 */
package com.vallario.goldentelangana.fragments;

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
import com.vallario.goldentelangana.models.Products;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ProductsAdapter extends RecyclerView.Adapter<ProductsAdapter.ProductHolder> implements RecyclerView.OnItemTouchListener {
    private ArrayList<Products> mProducts;
    private OnItemClickListener mListener;
    private GestureDetector mGestureDetector;
    private Context mContext;
    private ProductsFragment mProductsFragment;

    /**
     * Caches a row's views; the tick and close tags hold "0" or "1" as the toggle state that the
     * click handlers read.
     */
    public class ProductHolder extends RecyclerView.ViewHolder {
        TextView mTxtTitle;
        TextView mTxtDescription;
        ImageView mImgProduct, mImgTick, mImgClose;

        public ProductHolder(View view) {
            super(view);
            mTxtTitle = view.findViewById(R.id.txtTitle);
            mTxtDescription = view.findViewById(R.id.txtDescription);
            mImgProduct = view.findViewById(R.id.imgProduct);
            mImgClose = view.findViewById(R.id.imgClose);
            // These starting tags are overwritten by onBindViewHolder on every bind.
            mImgClose.setTag("0");
            mImgTick = view.findViewById(R.id.imgTick);
            mImgTick.setTag("0");
        }
    }

    /**
     * Constructor for the list path; the list is kept by reference, not copied.
     */
    public ProductsAdapter(Context context, ArrayList<Products> mProducts, ProductsFragment mProductsFragment) {
        mContext = context;
        this.mProducts = mProducts;
        this.mProductsFragment = mProductsFragment;
    }

    @Override
    public ProductHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_products, parent, false);
        return new ProductHolder(view);
    }

    @Override
    public void onBindViewHolder(final ProductHolder holder,final int position) {
        // The product is captured for the listeners below; they are set again on each bind, so a
        // recycled holder acts on its current item, not the previous one.
        final Products product = mProducts.get(position);

        holder.mTxtTitle.setText(product.title);
        holder.mTxtDescription.setText(product.description);
        // The tick follows product.isSelected. The close icon is always reset to grey because its
        // state is not stored on the product: a row marked with close shows grey again after
        // scrolling off screen and back.
        holder.mImgTick.setTag(product.isSelected() ? "1" : "0");
        holder.mImgTick.setImageResource(product.isSelected() ? R.drawable.img_tick : R.drawable.img_tick_grey);
        holder.mImgClose.setTag("0");
        holder.mImgClose.setImageResource(R.drawable.img_close_grey);

        // The URL is imagePath followed by smallImage; an empty smallImage shows the placeholder.
        if (!product.smallImage.equalsIgnoreCase("")) {
            Picasso.with(mContext).load(product.imagePath + product.smallImage).into(holder.mImgProduct);
        } else {
            Picasso.with(mContext).load(R.drawable.img_dummy).into(holder.mImgProduct);
        }

        // The title, image and description listeners all open the same details screen for this
        // product.
        holder.mTxtTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mProductsFragment.navigateToProductDetailsFragment(mContext, product);
            }
        });

        holder.mImgProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mProductsFragment.navigateToProductDetailsFragment(mContext, product);
            }
        });

        holder.mTxtDescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mProductsFragment.navigateToProductDetailsFragment(mContext, product);
            }
        });

        holder.mImgTick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tag "0" selects: the tick turns on and the close state is cleared. Tag "1"
                // deselects, so two taps return the row to grey with the product unselected.
                if (holder.mImgTick.getTag().equals("0")) {
                    holder.mImgTick.setTag("1");
                    holder.mImgClose.setTag("0");
                    product.setSelected(true);
                    holder.mImgTick.setImageResource(R.drawable.img_tick);
                    holder.mImgClose.setImageResource(R.drawable.img_close_grey);
                } else {
                    holder.mImgTick.setTag("0");
                    holder.mImgClose.setTag("0");
                    product.setSelected(false);
                    holder.mImgTick.setImageResource(R.drawable.img_tick_grey);
                    holder.mImgClose.setImageResource(R.drawable.img_close_grey);
                }
            }
        });

        holder.mImgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first tap shows the delete image and clears any selection; the second
                // returns both icons to grey. The product stays unselected either way.
                if (holder.mImgClose.getTag().equals("0")) {
                    holder.mImgClose.setTag("1");
                    holder.mImgTick.setTag("0");
                    product.setSelected(false);
                    holder.mImgClose.setImageResource(R.drawable.img_delete);
                    holder.mImgTick.setImageResource(R.drawable.img_tick_grey);
                } else {
                    holder.mImgClose.setTag("0");
                    holder.mImgTick.setTag("0");
                    product.setSelected(false);
                    holder.mImgClose.setImageResource(R.drawable.img_close_grey);
                    holder.mImgTick.setImageResource(R.drawable.img_tick_grey);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mProducts.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Touch-listener constructor: it sets only the listener and the gesture detector, leaving the
     * list, the context and the fragment unset.
     */
    public ProductsAdapter(Context context, OnItemClickListener listener) {
        mListener = listener;
        // Returning true from onSingleTapUp makes the detector report true on a tap's up event;
        // scrolls and other gestures do not report a click.
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        // Null when the touch falls between rows, and then no click is reported.
        View childView = view.findChildViewUnder(e.getX(), e.getY());
        if (childView != null && mListener != null && mGestureDetector.onTouchEvent(e)) {
            // getChildAdapterPosition can return RecyclerView.NO_POSITION (-1) while the layout is
            // still pending.
            mListener.onItemClick(childView, view.getChildAdapterPosition(childView));
        }
        // Returning false leaves the gesture with RecyclerView, so rows and scrolling still get
        // events, and onTouchEvent below is never called for this listener.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }
}
