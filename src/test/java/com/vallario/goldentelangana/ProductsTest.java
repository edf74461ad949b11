/*
 * Covers the product and info screens of HomeActivity, fed by the server's slider, products and
 * info lists. It checks the slides on home, the product list opened from the menu, ticking and
 * closing rows, opening a product's details from its title, rebinding a recycled row, and info
 * items that show an image for only some rows. openProducts is shared with ProfileTest and returns
 * once three rows are laid out.
 */
package com.vallario.goldentelangana;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallario.goldentelangana.activities.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ProductsTest extends AppTest {

    static RecyclerView openProducts(HomeActivity home) {
        click(home, R.id.txtProducts);
        RecyclerView list = home.findViewById(R.id.recyclerProducts);
        // Counts laid-out rows rather than adapter items, so callers can then read rows by
        // position with getChildAt.
        await(3, list::getChildCount);
        return list;
    }

    @Test
    public void homeShowsTheSlidesAndOpensProducts() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        LinearLayout slides = home.findViewById(R.id.layoutSlides);
        await(2, slides::getChildCount);
        // Index 1 is the second slide, which should carry this title.
        assertEquals("Land bonds now open", ((TextView) slides.getChildAt(1).findViewById(R.id.txtTitle)).getText().toString());
        RecyclerView list = openProducts(home);
        assertEquals("PRODUCTS", text(home, R.id.txtTitle));
        assertEquals("Housing Bond", ((TextView) list.getChildAt(2).findViewById(R.id.txtTitle)).getText().toString());
    }

    @Test
    public void closeUnticksSoNothingIsSentAndTitleOpensDetails() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Ticking and then closing the same row should leave no product selected, so the bond
        // button must refuse.
        View row = openProducts(home).getChildAt(0);
        row.findViewById(R.id.imgTick).performClick();
        row.findViewById(R.id.imgClose).performClick();
        // Counted before the click because the shared server keeps bonds from earlier tests; equal
        // counts show no bond was sent.
        int bonds = STAND_IN.table("bonds").size();
        click(home, R.id.txtBond);
        assertEquals("Please select at least one product", alertText());
        assertEquals(bonds, STAND_IN.table("bonds").size());
        row.findViewById(R.id.txtTitle).performClick();
        // Runs whatever the title click posted before the detail views are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Gold Bond", text(home, R.id.txtProductName));
        assertEquals("A bond backed by gold, paid out yearly.", text(home, R.id.txtDescription));
    }

    @Test
    public void aReboundRowShowsItsOwnProductsTick() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView list = openProducts(home);
        View row = list.getChildAt(0);
        row.findViewById(R.id.imgTick).performClick();
        // Binds the same holder to position 1 and then back to 0. The tick tag must follow the
        // product: "0" for the unticked second product and "1" for the ticked first. This shows
        // the selection is kept per product, not in the reused view.
        list.getAdapter().bindViewHolder(list.getChildViewHolder(row), 1);
        assertEquals("0", row.findViewById(R.id.imgTick).getTag());
        list.getAdapter().bindViewHolder(list.getChildViewHolder(row), 0);
        assertEquals("1", row.findViewById(R.id.imgTick).getTag());
    }

    @Test
    public void infoListsTheItemsWithImagesOnlyForImages() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home, R.id.txtInfo);
        RecyclerView list = home.findViewById(R.id.recyclerInfo);
        // Awaits the adapter's item count, counting zero until a reply has set an adapter.
        await(3, () -> list.getAdapter() == null ? 0 : list.getAdapter().getItemCount());
        assertEquals("How to apply", ((TextView) list.getChildAt(1).findViewById(R.id.txtTitle)).getText().toString());
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.imgView).getVisibility());
        // The second item has no image, and its view is removed from layout with GONE, not just
        // hidden with INVISIBLE.
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.imgView).getVisibility());
    }
}
