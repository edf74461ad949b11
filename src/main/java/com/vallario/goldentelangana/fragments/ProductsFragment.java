/*
 * Fetches the product list when its view is created and keeps it in mProducts, where the adapter
 * shows it and the selection flags live. The Bond button collects the selected ids and, when there
 * is at least one, opens the enquiry dialog. That dialog's SUBMIT sends those ids, the logged-in
 * user id and the form fields as a bond request. Both replies come back to SuccessResponse, split
 * by request code. navigateToProductDetailsFragment, called with the host activity, copies one
 * product into a bundle and opens its detail screen.
 */
package com.vallario.goldentelangana.fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallario.goldentelangana.R;
import com.vallario.goldentelangana.activities.HomeActivity;
import com.vallario.goldentelangana.interfaces.IParseListener;
import com.vallario.goldentelangana.interfaces.ProductDetailsInterface;
import com.vallario.goldentelangana.models.Products;
import com.vallario.goldentelangana.utils.PopUtils;
import com.vallario.goldentelangana.utils.UserDetails;
import com.vallario.goldentelangana.webUtils.WebServices;
import com.vallario.goldentelangana.webUtils.WsUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Lists the products; the ticked ones go into a bond request with the enquiry form.
 */
public class ProductsFragment extends BaseFragment implements View.OnClickListener, IParseListener, ProductDetailsInterface {

    private View view;
    private RecyclerView mRecyclerProducts;
    /**
     * The adapter receives this same list, and selectedIds reads the selection from it.
     * SuccessResponse clears and refills it in place rather than replacing it.
     */
    private ArrayList<Products> mProducts = new ArrayList<>();
    /**
     * Kept from the bond request so its successful reply can dismiss the enquiry dialog.
     */
    private Dialog mEnquiryDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_products, container, false);
        ((HomeActivity) getActivity()).mTxtTitle.setText("PRODUCTS");
        ((HomeActivity) getActivity()).mImgMenu.setVisibility(View.GONE);
        ((HomeActivity) getActivity()).mImgBack.setVisibility(View.VISIBLE);
        mRecyclerProducts = view.findViewById(R.id.recyclerProducts);
        mRecyclerProducts.setLayoutManager(new LinearLayoutManager(getActivity()));
        view.findViewById(R.id.txtBond).setOnClickListener(this);
        request(WebServices.URL_PRODUCTS, new JSONObject(), WsUtils.WS_CODE_PRODUCTS);
        return view;
    }

    @Override
    public void onClick(View view) {
        // An empty id string means nothing is ticked, so the enquiry form is not shown.
        if (selectedIds().equals(""))
            PopUtils.alertDialog(getActivity(), "Please select at least one product", null);
        else
            PopUtils.enquiryDialog(getActivity(), this);
    }

    /**
     * Joins the ids of the selected products with commas and no spaces, in list order. With
     * products 3, 7 and 9 and only 3 and 9 ticked, the result is 3,9; with none ticked, it is
     * empty.
     */
    private String selectedIds() {
        StringBuilder ids = new StringBuilder();
        for (Products products : mProducts) {
            if (products.isSelected())
                ids.append(ids.length() == 0 ? "" : ",").append(products.id);
        }
        return ids.toString();
    }

    @Override
    public void productDetailsInterface(String name, String phone, String email, String message, String enquiryType,
                                        String paymentMode, String payment, Dialog dialog) {
        // The enquiry fields are sent as typed, empty ones included.
        mEnquiryDialog = dialog;
        try {
            // selectedIds is worked out again at submit time, so the ids match the selection when
            // SUBMIT is pressed.
            JSONObject jsonObject = new JSONObject().put("exe_id", UserDetails.getInstance(getActivity()).getUserId())
                    .put("product_ids", selectedIds()).put("name", name).put("phone_no", phone).put("email", email)
                    .put("message", message).put("enquiry_type", enquiryType).put("payment_mode", paymentMode).put("payment", payment);
            request(WebServices.URL_BOND, jsonObject, WsUtils.WS_CODE_BOND);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each Products field goes into the bundle under its own key, and whatever reads the arguments
     * must use these same keys. The context must be a HomeActivity for the cast below to work.
     */
    public void navigateToProductDetailsFragment(Context context, Products products) {
        Bundle bundle = new Bundle();
        bundle.putString("id", products.id);
        bundle.putString("title", products.title);
        bundle.putString("description", products.description);
        bundle.putString("bigImage", products.bigImage);
        bundle.putString("smallImage", products.smallImage);
        bundle.putString("image3", products.image3);
        bundle.putString("createdOn", products.createdOn);
        bundle.putString("updatedOn", products.updatedOn);
        bundle.putString("imagePath", products.imagePath);
        ((HomeActivity) context).navigateFragment(new ProductDetailsFragment(), "PRODUCTDETAILSFRAGMENT", bundle, context);
    }

    @Override
    public void SuccessResponse(String response, int code) {
        hideLoadingDialog(getActivity());
        try {
            JSONObject jsonObject = new JSONObject(response);
            // The bond reply shows its message either way. Only a "200" status closes the enquiry
            // form, so a rejected submit can be corrected and sent again.
            if (code == WsUtils.WS_CODE_BOND) {
                if (jsonObject.getString("status").equals("200"))
                    mEnquiryDialog.dismiss();
                PopUtils.alertDialog(getActivity(), jsonObject.optString("message"), null);
                return;
            }
            JSONArray data = jsonObject.getJSONArray("data");
            // Clearing the list also drops any earlier selection, since the flags live on the old
            // Products objects.
            mProducts.clear();
            for (int i = 0; i < data.length(); i++) {
                JSONObject item = data.getJSONObject(i);
                mProducts.add(new Products(item.getString("id"), item.getString("title"), item.getString("description"), item.getString("big_image"),
                        item.getString("small_image"), item.getString("image3"), item.getString("created_on"), item.getString("updated_on"),
                        jsonObject.getString("image_path")));
            }
            mRecyclerProducts.setAdapter(new ProductsAdapter(getActivity(), mProducts, this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
