/*
 * Shows one product taken from the fragment arguments: the name, the description and an image that
 * Picasso loads from imagePath plus smallImage, with img_dummy as the placeholder. The host
 * HomeActivity's header is set to "PRODUCTS" with the back icon shown. Views are looked up first;
 * the arguments are then read and written into them.
 */
package com.vallario.goldentelangana.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallario.goldentelangana.R;
import com.vallario.goldentelangana.activities.HomeActivity;
import com.squareup.picasso.Picasso;

public class ProductDetailsFragment extends BaseFragment {

    private View view;
    private TextView mTxtProductName, mTxtDescription;
    private ImageView mImgProduct;
    /**
     * All are read from the arguments, but only title, description, smallImage and imagePath are
     * used for display here.
     */
    private String bigImage, smallImage, title, id, description, createdOn, updatedOn, imagePath, image3;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_product_details, container, false);
        ((HomeActivity) getActivity()).mTxtTitle.setText("PRODUCTS");
        ((HomeActivity) getActivity()).mImgMenu.setVisibility(View.GONE);
        ((HomeActivity) getActivity()).mImgBack.setVisibility(View.VISIBLE);
        initComponents();
        return view;
    }

    private void initComponents() {
        setReferences();
        // Must run after setReferences, because it writes into the views that setReferences
        // assigns.
        getBundleData();
        setClickListeners();
    }

    private void getBundleData() {
        Bundle bundle = getArguments();
        // Without arguments, the views keep the content from the layout.
        if (bundle != null) {
            id = bundle.getString("id");
            title = bundle.getString("title");
            description = bundle.getString("description");
            bigImage = bundle.getString("bigImage");
            smallImage = bundle.getString("smallImage");
            image3 = bundle.getString("image3");
            createdOn = bundle.getString("createdOn");
            updatedOn = bundle.getString("updatedOn");
            imagePath = bundle.getString("imagePath");

            mTxtProductName.setText(title);
            mTxtDescription.setText(description);

            // The image URL is plain concatenation; imagePath "a/" and smallImage "b.png" load
            // "a/b.png". An empty smallImage skips loading and leaves the layout's image in place.
            if (!smallImage.equalsIgnoreCase("")) {
                Picasso.with(getActivity()).load(imagePath + smallImage).placeholder(R.drawable.img_dummy).into(mImgProduct);
            }
        }
    }

    private void setReferences() {
        mTxtProductName = view.findViewById(R.id.txtProductName);
        mTxtDescription = view.findViewById(R.id.txtDescription);

        mImgProduct = view.findViewById(R.id.imgProduct);
    }

    private void setClickListeners() {

    }
}
