/*
 * Shows the info list. The fragment's whole view is a RecyclerView, which is filled once the
 * server replies to the info request sent from onCreateView. Each item in the reply becomes an
 * InfoList, and InfoAdapter receives the list and this fragment. The bar shows back and hides the
 * menu.
 */
package com.vallario.goldentelangana.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallario.goldentelangana.R;
import com.vallario.goldentelangana.activities.HomeActivity;
import com.vallario.goldentelangana.adapters.InfoAdapter;
import com.vallario.goldentelangana.interfaces.IParseListener;
import com.vallario.goldentelangana.models.InfoList;
import com.vallario.goldentelangana.webUtils.WebServices;
import com.vallario.goldentelangana.webUtils.WsUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class InfoFragment extends BaseFragment implements IParseListener {

    private RecyclerView mRecyclerInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root of the layout must be the RecyclerView itself for this cast to work.
        mRecyclerInfo = (RecyclerView) inflater.inflate(R.layout.fragment_info, container, false);
        ((HomeActivity) getActivity()).mTxtTitle.setText("INFO");
        ((HomeActivity) getActivity()).mImgMenu.setVisibility(View.GONE);
        ((HomeActivity) getActivity()).mImgBack.setVisibility(View.VISIBLE);
        // The layout manager is set before any adapter is attached, so the list can be laid out as
        // soon as the reply arrives.
        mRecyclerInfo.setLayoutManager(new LinearLayoutManager(getActivity()));
        request(WebServices.URL_INFO, new JSONObject(), WsUtils.WS_CODE_INFO);
        return mRecyclerInfo;
    }

    @Override
    public void SuccessResponse(String response, int code) {
        hideLoadingDialog(getActivity());
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray data = jsonObject.getJSONArray("data");
            ArrayList<InfoList> infoList = new ArrayList<>();
            for (int i = 0; i < data.length(); i++) {
                JSONObject item = data.getJSONObject(i);
                // Every item must have all eight keys; one missing key throws and skips
                // setAdapter, so nothing is shown. image_path is read from the top level and
                // copied into each item.
                infoList.add(new InfoList(item.getString("id"), item.getString("title"), item.getString("file"), item.getString("description"),
                        item.getString("created_on"), item.getString("status"), item.getString("updated_on"), item.getString("file_type"),
                        jsonObject.getString("image_path")));
            }
            // A new adapter replaces any earlier one, so a repeated reply replaces the list rather
            // than adding to it.
            mRecyclerInfo.setAdapter(new InfoAdapter(getActivity(), infoList, this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
