/*
 * Tests the main screen and the cart against the server's seed data, which Phone.freshServer
 * resets before each test. Helpers build activities and idle until their requests finish, then
 * read views by id or by adapter position. Products are opened in a dialog, where quantities step
 * by each size's unit, or added at once with the row's add button. Each cart built is kept in a
 * static list and destroyed after the test, because the cart's fragments live on in the one
 * process otherwise. Phone.login comes first in any test that adds to or opens the cart.
 */
package com.lormetia.tamkeenfruits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormetia.tamkeenfruits.activities.CartActivity;
import com.lormetia.tamkeenfruits.activities.LoginActivity;
import com.lormetia.tamkeenfruits.activities.MainActivity;
import com.lormetia.tamkeenfruits.fragments.OrderDateFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import phone.Phone;

/**
 * Browsing, the product dialog, quick add, the cart badge and the cart, against the
 * stand-in server's seed data.
 */
@RunWith(RobolectricTestRunner.class)
public class ShoppingTest {

    @Before
    public void setUp() {
        // Items added in one test would otherwise still be in the next test's cart and badge.
        Phone.freshServer();
    }

    private static MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // setup only creates, starts and resumes; idling lets the categories and the first page
        // arrive.
        Phone.idle();
        return main;
    }

    private static void tap(Activity activity, int recycler, int position) {
        row(activity, recycler, position).performClick();
        Phone.idle();
    }

    /**
     * Static because cart() is static; closeCarts empties it after every test.
     */
    private static final List<ActivityController<CartActivity>> carts = new ArrayList<>();

    /** The app's one process keeps the cart's fragments: a cart left open would hold them. */
    @After
    public void closeCarts() {
        for (ActivityController<CartActivity> cart : carts) {
            cart.destroy();
        }
        carts.clear();
    }

    private static CartActivity cart() {
        carts.add(Robolectric.buildActivity(CartActivity.class).setup());
        Phone.idle();
        // The controller just added is the last one in the list.
        return carts.get(carts.size() - 1).get();
    }

    private static View row(Activity activity, int recycler, int position) {
        RecyclerView list = activity.findViewById(recycler);
        // Scrolling first makes the row laid out; findViewHolderForAdapterPosition gives null for
        // rows that aren't.
        list.scrollToPosition(position);
        Phone.idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(Activity activity, int id) {
        // Searching from the decor view reaches the toolbar as well as the content.
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static int products(Activity main) {
        // Counts the adapter's items, so rows not yet on screen count too.
        return ((RecyclerView) main.findViewById(R.id.newRecycler)).getAdapter().getItemCount();
    }

    @Test
    public void mainScreenShowsTheFirstCategorysProducts() {
        MainActivity main = main();

        assertEquals("فواكه", text(main, R.id.toolbar_title));
        // Four categories are seeded, the first being the one shown on start.
        assertEquals(4, ((RecyclerView) main.findViewById(R.id.horizontalRecycler)).getAdapter().getItemCount());
        RecyclerView grid = main.findViewById(R.id.newRecycler);
        assertEquals("تفاح أحمر", ((TextView) grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void browsingSwitchesCategoriesAndPagesUntilTheLast() {
        MainActivity main = main();
        RecyclerView grid = main.findViewById(R.id.newRecycler);
        // the next page comes when its end is scrolled into view, and none after the last
        assertEquals(6, products(main));
        grid.scrollToPosition(products(main) - 1);
        Phone.idle();
        assertEquals(8, products(main));
        grid.scrollBy(0, 5000);
        Phone.idle();
        assertEquals(8, products(main));

        tap(main, R.id.horizontalRecycler, 1);
        assertEquals("خضروات", text(main, R.id.toolbar_title));
        assertEquals(3, products(main));
        assertEquals(View.GONE, main.findViewById(R.id.noData).getVisibility());

        tap(main, R.id.horizontalRecycler, 3);
        // The fourth category has no products, which shows the noData view.
        assertEquals(0, products(main));
        assertEquals(View.VISIBLE, main.findViewById(R.id.noData).getVisibility());
    }

    @Test
    public void aFailedPageIsAskedForAgainAndALeftCategorysPageIsDropped() {
        MainActivity main = main();
        RecyclerView grid = main.findViewById(R.id.newRecycler);
        // the second page fails, then comes when the end is reached again
        Phone.freshServer().stop();
        grid.scrollToPosition(5);
        Phone.idle();
        Phone.freshServer();
        grid.scrollToPosition(0);
        Phone.idle();
        grid.scrollToPosition(5);
        Phone.idle();
        assertEquals(8, products(main));

        // A new screen so the category switch starts from page one.
        main = main();
        View vegetables = row(main, R.id.horizontalRecycler, 1);
        ((RecyclerView) main.findViewById(R.id.newRecycler)).scrollToPosition(5);
        // the next page is on its way when the user picks another category
        ShadowLooper.idleMainLooper();
        vegetables.performClick();
        Phone.idle();
        assertEquals(3, products(main));
    }

    @Test
    public void anUnreachableServerIsToldToTheUser() {
        Phone.freshServer().stop();
        main();
        // The message is the app's string resource, not the server's text.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_in_download_data), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void productDialogStepsByTheUnitAndAddsTheChosenSize() {
        Phone.login();
        MainActivity main = main();
        tap(main, R.id.newRecycler, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("تفاح أحمر", text(dialog, R.id.name));
        RecyclerView sizes = dialog.findViewById(R.id.sizeRecycler);
        assertEquals(2, sizes.getAdapter().getItemCount());
        assertTrue(sizes.findViewHolderForAdapterPosition(0).itemView.isSelected());
        // The first size steps by 0.5 at 12.5 a step: plus, plus, minus go 0.5, 1.0, 1.5, 1.0,
        // priced 25.0.
        assertEquals("12.5", text(dialog, R.id.price));
        assertEquals("0.5", text(dialog, R.id.quantity));

        dialog.findViewById(R.id.plusButton).performClick();
        dialog.findViewById(R.id.plusButton).performClick();
        dialog.findViewById(R.id.minusButton).performClick();
        assertEquals("25.0", text(dialog, R.id.price));
        assertEquals("1.0", text(dialog, R.id.quantity));
        // Two steps down from 1.0 stop at 0.5, not 0, so the price goes back to 12.5.
        dialog.findViewById(R.id.minusButton).performClick();
        dialog.findViewById(R.id.minusButton).performClick();
        assertEquals("12.5", text(dialog, R.id.price));

        // another size starts again from its own step
        sizes.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The second size steps by whole units, so the quantity restarts at 1.
        assertEquals("95", text(dialog, R.id.price));
        assertEquals("1", text(dialog, R.id.quantity));
        dialog.findViewById(R.id.plusButton).performClick();
        dialog.findViewById(R.id.addItem).performClick();
        Phone.idle();

        // The badge counts lines in the cart, not units: one line of quantity 2.
        assertEquals("1", text(main, R.id.notificationCount));
        CartActivity cart = cart();
        assertEquals("2", text(row(cart, R.id.productsRecycler, 0), R.id.quantity));
        assertTrue(text(row(cart, R.id.productsRecycler, 0), R.id.price).contains("كرتونة"));
    }

    @Test
    public void quarterStepsStayExactAndNeverFallToNone() {
        Phone.login();
        MainActivity main = main();
        // strawberries by the quarter kilo
        tap(main, R.id.newRecycler, 5);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView sizes = dialog.findViewById(R.id.sizeRecycler);
        // The second size steps by a quarter; three steps from 0.25 give exactly 1.0, as quarters
        // are exact in binary floating point, priced 88.0.
        sizes.findViewHolderForAdapterPosition(1).itemView.performClick();
        for (int i = 0; i < 3; i++) dialog.findViewById(R.id.plusButton).performClick();
        assertEquals("1.0", text(dialog, R.id.quantity));
        assertEquals("88.0", text(dialog, R.id.price));
        // Four steps down from 1.0 would reach 0 if the lowest step were not kept; the item must
        // still go into the cart.
        for (int i = 0; i < 4; i++) dialog.findViewById(R.id.minusButton).performClick();
        dialog.findViewById(R.id.addItem).performClick();
        Phone.idle();
        assertEquals("1", text(row(cart(), R.id.productsRecycler, 0), R.id.quantity));
    }

    @Test
    public void addingNeedsLoginAndPrices() {
        MainActivity main = main();
        // a product without prices can't be added
        tap(main, R.id.newRecycler, 4);
        // Product 4 has no prices: its dialog's add button is disabled and its row has no add
        // button.
        assertFalse(ShadowDialog.getLatestDialog().findViewById(R.id.addItem).isEnabled());
        assertEquals(View.GONE, row(main, R.id.newRecycler, 4).findViewById(R.id.addButton).getVisibility());

        // Without login, a quick add opens the login screen instead of adding.
        row(main, R.id.newRecycler, 1).findViewById(R.id.addButton).performClick();
        Phone.idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // opening the cart too
        main.findViewById(R.id.openCarts).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void quickAddAndTheBadgeFollowTheServersCart() {
        Phone.login();
        MainActivity main = main();
        assertEquals(View.GONE, main.findViewById(R.id.notificationCount).getVisibility());
        // an empty cart doesn't open
        main.findViewById(R.id.openCarts).performClick();
        // Nothing was started, so no cart opens while the server's cart is empty.
        assertNull(shadowOf(main).getNextStartedActivity());

        row(main, R.id.newRecycler, 1).findViewById(R.id.addButton).performClick();
        Phone.idle();
        row(main, R.id.newRecycler, 2).findViewById(R.id.addButton).performClick();
        Phone.idle();
        // Two different products make two lines.
        assertEquals("2", text(main, R.id.notificationCount));

        // a new main screen reads the count from the server
        MainActivity again = main();
        assertEquals("2", text(again, R.id.notificationCount));
        assertEquals(View.VISIBLE, again.findViewById(R.id.notificationCount).getVisibility());
        again.findViewById(R.id.openCarts).performClick();
        assertEquals(CartActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    /** Logs in and puts bananas (7 a kilo) and oranges (6.5 a kilo) in the cart, then opens it. */
    private static CartActivity cartWithTwoItems() {
        Phone.login();
        MainActivity main = main();
        row(main, R.id.newRecycler, 1).findViewById(R.id.addButton).performClick();
        Phone.idle();
        row(main, R.id.newRecycler, 2).findViewById(R.id.addButton).performClick();
        Phone.idle();
        return cart();
    }

    @Test
    public void cartTotalsShippingPromoCodeAndQuantities() {
        CartActivity cart = cartWithTwoItems();
        // 7 + 6.5 + shipping 15
        assertEquals("28.50", text(cart, R.id.totalPrice));

        cart.findViewById(R.id.codeLayout).performClick();
        // An empty code is refused before anything is sent.
        assertEquals("يجب إدخال الكود اولا", ShadowToast.getTextOfLatestToast());
        ((EditText) cart.findViewById(R.id.code)).setText("NOPE");
        cart.findViewById(R.id.codeLayout).performClick();
        Phone.idle();
        assertEquals("كود الخصم غير صحيح", ShadowToast.getTextOfLatestToast());
        // The button stays enabled after a wrong code so another can be tried.
        assertTrue(cart.findViewById(R.id.codeLayout).isEnabled());
        ((EditText) cart.findViewById(R.id.code)).setText("SAVE10");
        cart.findViewById(R.id.codeLayout).performClick();
        Phone.idle();
        // 28.50 minus 10; this total is formatted without a second decimal.
        assertEquals("18.5", text(cart, R.id.totalPrice));

        // Bananas go 1, 2, 3, 2, while the oranges stay at 1 because their quantity can't drop
        // below one.
        row(cart, R.id.productsRecycler, 0).findViewById(R.id.plusButton).performClick();
        row(cart, R.id.productsRecycler, 0).findViewById(R.id.plusButton).performClick();
        row(cart, R.id.productsRecycler, 0).findViewById(R.id.minusButton).performClick();
        // no fewer than one
        row(cart, R.id.productsRecycler, 1).findViewById(R.id.minusButton).performClick();
        // 2 x 7 + 6.5 - 10 + 15 = 25.50.
        assertEquals("25.50", text(cart, R.id.totalPrice));
        assertEquals("2", text(row(cart, R.id.productsRecycler, 0), R.id.quantity));
        assertEquals("1", text(row(cart, R.id.productsRecycler, 1), R.id.quantity));

        // deleting recomputes from what is left: 2 x 7 - 10 + 15
        int count = MyApplication.cartNotificationCount;
        row(cart, R.id.productsRecycler, 1).findViewById(R.id.deleteButton).performClick();
        Phone.idle();
        assertEquals("19.00", text(cart, R.id.totalPrice));
        assertEquals(count - 1, MyApplication.cartNotificationCount);
    }

    @Test
    public void leavingTheCartUploadsChangedQuantities() {
        CartActivity cart = cartWithTwoItems();
        row(cart, R.id.productsRecycler, 0).findViewById(R.id.plusButton).performClick();
        // The change is sent to the server as the cart is left, then the activity finishes.
        cart.findViewById(R.id.backImage).performClick();
        Phone.idle();
        assertTrue(cart.isFinishing());

        // the server kept it
        CartActivity again = cart();
        assertEquals("2", text(row(again, R.id.productsRecycler, 0), R.id.quantity));
        // 2 x 7 + 6.5 + 15 = 35.50; the promo code is not kept by the new cart.
        assertEquals("35.50", text(again, R.id.totalPrice));

        row(again, R.id.productsRecycler, 1).findViewById(R.id.plusButton).performClick();
        again.findViewById(R.id.completeBuy).performClick();
        Phone.idle();
        assertTrue(OrderDateFragment.newInstance().isVisible());
        // Continuing also uploads: a third cart reads the oranges at 2 from the server.
        assertEquals("2", text(row(cart(), R.id.productsRecycler, 1), R.id.quantity));
    }
}
