/*
 * Shows the home screen. It sets the HomeActivity bar to show the menu and hide back, and asks the
 * server for the slider items as soon as its view is created. Each item in the reply becomes a
 * row, with its text and image, in a LinearLayout. The Products button opens ProductsFragment on
 * the back stack.
 */
package com.vallario.goldentelangana.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.vallario.goldentelangana.R;
import com.vallario.goldentelangana.activities.HomeActivity;
import com.vallario.goldentelangana.interfaces.IParseListener;
import com.vallario.goldentelangana.models.HomeSliders;
import com.vallario.goldentelangana.webUtils.WebServices;
import com.vallario.goldentelangana.webUtils.WsUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends BaseFragment implements View.OnClickListener, IParseListener {

    private View view;
    private LinearLayout mLayoutSlides;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home, container, false);
        ((HomeActivity) getActivity()).mTxtTitle.setText("HOME");
        ((HomeActivity) getActivity()).mImgMenu.setVisibility(View.VISIBLE);
        ((HomeActivity) getActivity()).mImgBack.setVisibility(View.GONE);
        mLayoutSlides = view.findViewById(R.id.layoutSlides);
        view.findViewById(R.id.txtProducts).setOnClickListener(this);
        // The request is sent on every onCreateView, including when returning from the back stack,
        // and the slides are rebuilt each time.
        request(WebServices.URL_HOME_SLIDER, new JSONObject(), WsUtils.WS_CODE_HOME_SLIDER);
        return view;
    }

    @Override
    public void onClick(View view) {
        ((HomeActivity) getActivity()).navigateFragment(new ProductsFragment(), "PRODUCTSFRAGMENT", new Bundle(), getActivity());
    }

    @Override
    public void SuccessResponse(String response, int code) {
        hideLoadingDialog(getActivity());
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray data = jsonObject.getJSONArray("data");
            // Old rows are removed first, so a repeated request does not add the slides twice.
            mLayoutSlides.removeAllViews();
            for (int i = 0; i < data.length(); i++) {
                JSONObject item = data.getJSONObject(i);
                // image_path comes from the top level of the reply and is shared by all items. The
                // image address is that path joined directly to img_name, so the path must end
                // with a separator: images/ and a.jpg give images/a.jpg.
                HomeSliders homeSliders = new HomeSliders(item.getString("img_id"), jsonObject.getString("image_path"), item.getString("img_name"),
                        item.getString("text"), item.getString("url"));
                View slide = LayoutInflater.from(mLayoutSlides.getContext()).inflate(R.layout.item_info, mLayoutSlides, false);
                ((TextView) slide.findViewById(R.id.txtTitle)).setText(homeSliders.text);
                // The placeholder shows until Picasso has loaded the image.
                Picasso.with(mLayoutSlides.getContext()).load(homeSliders.imgPath + homeSliders.imgName).placeholder(R.drawable.img_dummy)
                        .into((ImageView) slide.findViewById(R.id.imgView));
                mLayoutSlides.addView(slide);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
