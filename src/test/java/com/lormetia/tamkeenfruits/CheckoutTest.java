/*
 * Drives the checkout from the main screen. It adds the first product, opens the cart and then
 * goes through the cart's steps, which are fragments tagged "1" to "4": the cart, the date, the
 * pay step with the map, and the sent order. Geo answers every Geocoder lookup from its static
 * list, so each test sets the address the map will show before opening the map. PayInfoFragment
 * keeps the chosen point in static fields, which point() reads and which outlive a test. The
 * server() helper reads what the server kept, using the same HTTP client and the token saved at
 * login.
 */
package com.lormetia.tamkeenfruits;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.lormetia.tamkeenfruits.activities.HolderActivity;
import com.lormetia.tamkeenfruits.activities.MainActivity;
import com.lormetia.tamkeenfruits.fragments.PayInfoFragment;
import com.lormetia.tamkeenfruits.utils.MyWebService;

import java.util.Collections;
import java.util.List;

import okhttp3.Request;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import phone.Phone;

/** The date step, the map and checkout, from the main screen's cart on, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CheckoutTest.Geo.class)
public class CheckoutTest {
    /**
     * Null until the first toCart of a test, since JUnit builds a new instance per test, so each
     * test starts with a fresh server and login; a second toCart in the same test resumes this
     * screen instead.
     */
    private ActivityController<MainActivity> main;
    /**
     * The activity the cart button started, taken from Phone.next; its class is never named here,
     * hence the wildcard, and leaveTheApp destroys it if it is still alive.
     */
    private ActivityController<?> cart;

    /** A geocoder knowing one place both ways; Robolectric's knows none. */
    @Implements(Geocoder.class)
    public static class Geo {
        /**
         * Static, so every Geocoder the app creates sees the same list; leaveTheApp resets it so
         * one test's place can't answer in the next.
         */
        static List<Address> found = Collections.emptyList();

        /**
         * The coordinates and max are ignored: whatever point the map asks about, the list set by
         * the test comes back.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            return found;
        }

        /**
         * The listener is called at once on the caller's thread with the list, whatever name was
         * searched.
         */
        @Implementation
        protected void getFromLocationName(String name, int max, Geocoder.GeocodeListener listener) {
            listener.onGeocode(found);
        }
    }

    @After
    public void leaveTheApp() {
        // The cart may never have opened if a test failed early, or may already be destroyed by
        // the test itself.
        if (cart != null && !cart.get().isDestroyed()) cart.destroy();
        Geo.found = Collections.emptyList();
    }

    @Test
    public void dateStepOffersTheServersSlotsAndWantsADate() throws Exception {
        // Month 11 counts from 0, so the order date is 2026-12-24, as the second-order test
        // confirms.
        toPayStep("", 11, 24);
        RecyclerView slots = (RecyclerView) view("2", R.id.dateRecycler);
        // The slots come from the server; child 1 is selected because toPayStep tapped the second
        // slot.
        assertEquals(3, slots.getAdapter().getItemCount());
        assertTrue(slots.getChildAt(1).isSelected() && !slots.getChildAt(0).isSelected());
        // The pay step's button is shown and the slot list is not, so the date step was replaced
        // rather than left under it.
        assertTrue(view("3", R.id.completeBuy).isShown() && !slots.isShown());
    }

    @Test
    public void mapTakesTheGpsFixWithItsAddressBackToThePayStep() throws Exception {
        toPayStep("", 11, 24);
        // Granted before the map opens; without the grant the map only shows a toast, as the
        // required-point test shows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(15.6);
        fix.setLongitude(32.5);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(fix);
        Geo.found = address(15.6, 32.5, "شارع النيل");
        ActivityController<?> map = openMap();
        // point() gives latitude,longitude, a space, then the shown address: here the GPS fix and
        // the line Geo returns for it.
        assertEquals("15.6,32.5 شارع النيل", point(map));
        // Each tap on changeMap toggles the map type, first to satellite, then back to normal.
        map.get().findViewById(R.id.changeMap).performClick();
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, googleMap(map).getMapType());
        map.get().findViewById(R.id.changeMap).performClick();
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, googleMap(map).getMapType());
        closeMap(map, R.id.saveLocation);
        // The saved address reaches the pay step's own field.
        assertEquals("شارع النيل", ((TextView) view("3", R.id.locationAddress)).getText().toString());
    }

    @Test
    public void payStepSendsTheOrderAndShowsItSent() throws Exception {
        toPayStep("", 11, 24);
        tap("3", R.id.relative2);
        Dialog bank = ShadowDialog.getLatestDialog();
        assertTrue(bank.isShowing());
        bank.findViewById(R.id.close).performClick();
        assertFalse(bank.isShowing());
        // Set before pointOnMap so the reverse lookup of 15.6, 32.5 gives the address the order
        // must carry.
        Geo.found = address(15.6, 32.5, "شارع النيل");
        pointOnMap();
        // the map opened again and closed keeps the point
        closeMap(openMap(), R.id.closeActivity);
        ((EditText) view("3", R.id.notes)).setText("الباب الأخضر");
        tap("3", R.id.completeBuy);
        // A plain substring check on the raw JSON, so it also fixes the order and quoting of these
        // keys: the coordinates travel as strings.
        assertTrue(server("orders").contains("\"available_id\":2,\"latitude\":\"15.6\",\"longitude\":\"32.5\",\"address\":\"شارع النيل\",\"notes\":\"الباب الأخضر\""));
        // The server's cart is empty once the order is sent.
        assertTrue(server("cart").contains("لا توجد منتجات"));
        assertTrue(view("4", R.id.myOrders).isShown());
        assertEquals(View.GONE, cart.get().findViewById(R.id.my_awesome_toolbar).getVisibility());
        tap("4", R.id.callPhone);
        assertEquals("tel:+249900000000", shadowOf(cart.get()).getNextStartedActivity().getDataString());
        tap("4", R.id.callWhats);
        assertEquals("https://wa.me/249900000000", shadowOf(cart.get()).getNextStartedActivity().getDataString());
        tap("4", R.id.myOrders);
        assertEquals(HolderActivity.class.getName(), shadowOf(cart.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void thePointIsRequiredThenItIsTheCameraCentreByHandOrBySearch() throws Exception {
        // pointOnMap in other tests leaves a point in these static fields.
        PayInfoFragment.latitude = null; // as in a new app process
        toPayStep("", 11, 24);
        tap("3", R.id.completeBuy);
        // The error lands on the openMap field, and the empty order list shows nothing was sent.
        assertEquals("هذا الحقل مطلوب", ((TextView) view("3", R.id.openMap)).getError());
        assertEquals("{\"data\":[]}", server("orders"));
        ActivityController<?> map = openMap();
        // No location permission is granted in this test, so the map says it can't find the user.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("لن نستطيع تحديد موقعك"));
        googleMap(map).moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(15.6, 32.5), 14));
        // With Geo.found empty the address is blank, which leaves the trailing space.
        assertEquals("15.6,32.5 ", point(map));
        Geo.found = address(21.42, 39.83, "مكة المكرمة");
        map.get().findViewById(R.id.searchMap).performClick();
        EditText search = map.get().findViewById(R.id.search_place_fragment);
        search.setText("مكة");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Lets the search's geocode, the camera move and the reverse lookup of the new centre all
        // finish.
        Phone.idle();
        assertEquals(new LatLng(21.42, 39.83), googleMap(map).getCameraPosition().target);
        assertEquals("21.42,39.83 مكة المكرمة", point(map));
        // a place with no address line
        Geo.found = Collections.singletonList(new Address(java.util.Locale.US));
        googleMap(map).moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(15.6, 32.5), 14));
        // With no address line the text falls back to longitude, then latitude: "32.5, 15.6" for
        // the point 15.6, 32.5.
        assertEquals("15.6,32.5 32.5, 15.6", point(map));
        closeMap(map, R.id.closeActivity);
    }

    @Test
    public void aSecondOrderSendsItsOwnDateAndPassesOnOrLeavesOutThePromoCode() throws Exception {
        toPayStep("", 11, 24);
        pointOnMap();
        tap("3", R.id.completeBuy);
        // Back out of the sent step and destroy the cart, so the second toCart resumes main and
        // adds the first product again.
        cart.get().onBackPressed();
        cart.pause().stop().destroy();
        // Month 2 from 0 is March, so this order is dated 2026-03-05.
        toPayStep("SAVE10", 2, 5);
        tap("3", R.id.completeBuy);
        // The newest order is listed first; the code takes 10 off, so 27.50 becomes 17.50.
        assertTrue(server("orders").matches(".*\"id\":2,\"total_cost\":\"17.50\",\"date\":\"2026-03-05\".*"
                + "\"id\":1,\"total_cost\":\"27.50\",\"date\":\"2026-12-24\".*"));
    }

    @Test
    public void aNewCartStartsAtItsFirstStep() throws Exception {
        toCart("");
        tap("1", R.id.completeBuy);
        cart.get().onBackPressed();
        cart.pause().stop().destroy();
        toCart("");
        // On a new cart the first step shows again, where backImage finishes the activity instead
        // of stepping back.
        cart.get().findViewById(R.id.backImage).performClick();
        assertTrue(cart.get().isFinishing());
    }

    @Test
    public void theStepsGoOnInAnActivityTheSystemRecreated() throws Exception {
        toCart("");
        tap("1", R.id.completeBuy);
        // Recreating rebuilds the activity as a configuration change would; the step reached must
        // survive it.
        cart.recreate();
        Phone.idle();
        assertFalse(view("1", R.id.completeBuy).isShown());
        pickDate(11, 24);
        tap("2", R.id.completeBuy);
        assertFalse(view("2", R.id.completeBuy).isShown());
        pointOnMap();
        // The point kept in PayInfoFragment's static fields must still be there after this second
        // recreate.
        cart.recreate();
        Phone.idle();
        tap("3", R.id.completeBuy);
        assertFalse(view("3", R.id.completeBuy).isShown());
        assertTrue(view("4", R.id.myOrders).isShown());
    }

    /** From the main screen: adds the first product, opens the cart, applies the code. */
    private void toCart(String code) throws Exception {
        if (main == null) {
            Phone.freshServer();
            Phone.login();
            main = Robolectric.buildActivity(MainActivity.class).setup();
        } else {
            main.resume();
        }
        // Lets the main screen's first page of products load before its first row is tapped.
        Phone.idle();
        ((RecyclerView) main.get().findViewById(R.id.newRecycler)).getChildAt(0).findViewById(R.id.addButton).performClick();
        Phone.idle();
        main.get().findViewById(R.id.openCarts).performClick();
        // Paused as the system would pause it under the new screen; Phone.next then gives the
        // cart's controller.
        main.pause();
        cart = Phone.next(main.get());
        // An empty code skips the promo step altogether.
        if (!code.isEmpty()) {
            ((EditText) view("1", R.id.code)).setText(code);
            tap("1", R.id.codeLayout);
        }
    }

    /** "continue"; the date step refuses it without a date; the second slot, the date. */
    private void toPayStep(String code, int month, int day) throws Exception {
        toCart(code);
        tap("1", R.id.completeBuy);
        RecyclerView slots = (RecyclerView) view("2", R.id.dateRecycler);
        // The first slot starts out selected, yet continuing still needs a date.
        assertTrue(slots.getChildAt(0).isSelected());
        tap("2", R.id.completeBuy);
        assertEquals("يجب إختيار التاريخ", ((TextView) view("2", R.id.selectDate)).getError());
        assertTrue(view("2", R.id.completeBuy).isShown());
        slots.getChildAt(1).performClick();
        // Lets the slot's click settle before the calendar is used.
        Phone.idle();
        pickDate(month, day);
        tap("2", R.id.completeBuy);
    }

    /** A tap on a day of 2026, as CalendarView reports it (month from 0). */
    private void pickDate(int month, int day) {
        CalendarView calendar = (CalendarView) view("2", R.id.calendar_view);
        // CalendarView has no public call that fires its date listener, so the listener is read
        // from the delegate's private fields and called as a tap would call it.
        CalendarView.OnDateChangeListener listener =
                ReflectionHelpers.getField(ReflectionHelpers.getField(calendar, "mDelegate"), "mOnDateChangeListener");
        listener.onSelectedDayChange(calendar, 2026, month, day);
    }

    private ActivityController<?> openMap() throws Exception {
        tap("3", R.id.openMap);
        // The map covers the cart, so the cart is paused before the map's controller is taken.
        cart.pause();
        return Phone.next(cart.get());
    }

    /** Drags the map to 15.6, 32.5 and saves. */
    private void pointOnMap() throws Exception {
        ActivityController<?> map = openMap();
        googleMap(map).moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(15.6, 32.5), 14));
        closeMap(map, R.id.saveLocation);
    }

    /** Taps save or close; the pay step comes back. */
    private void closeMap(ActivityController<?> map, int button) {
        map.get().findViewById(button).performClick();
        // Both save and close finish the map; only save is used to keep a new point.
        assertTrue(map.get().isFinishing());
        map.pause().stop().destroy();
        // Resuming the cart is what lets the pay step show the point again.
        cart.resume();
    }

    private static GoogleMap googleMap(ActivityController<?> map) {
        // A one-slot array lets the lambda hand the map out; the callback runs during Phone.idle.
        GoogleMap[] shown = new GoogleMap[1];
        ((MapView) map.get().findViewById(R.id.mapView)).getMapAsync(ready -> shown[0] = ready);
        Phone.idle();
        return shown[0];
    }

    /** The point held and the address shown. */
    private static String point(ActivityController<?> map) {
        // Reads the static fields directly, so it checks the point the pay step will send, not
        // just what is shown.
        return PayInfoFragment.latitude + "," + PayInfoFragment.longitude + " " + ((TextView) map.get().findViewById(R.id.setLocationAddress)).getText();
    }

    private static List<Address> address(double latitude, double longitude, String line) {
        Address address = new Address(java.util.Locale.US);
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        address.setAddressLine(0, line);
        return Collections.singletonList(address);
    }

    /** Taps a view of the step under this tag, and the app handles it. */
    private void tap(String tag, int id) {
        view(tag, id).performClick();
        Phone.idle();
    }

    private View view(String tag, int id) {
        // Steps are found by fragment tag in the cart's support manager; the cast is needed
        // because cart is a wildcard controller.
        return ((FragmentActivity) cart.get()).getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(id);
    }

    /** The server's answer to the user's GET of this path. */
    private static String server(String path) throws Exception {
        // Falls back to an empty token when nobody has logged in.
        String token = MyApplication.getAppContext().getSharedPreferences("User_Data", 0).getString("user_server_token", "");
        // Reuses the app's OkHttp call factory and runs the call synchronously on the test thread.
        return MyWebService.retrofit.callFactory().newCall(new Request.Builder()
                .url(MyWebService.BASE_URL + path).header("Authorization", "Bearer " + token).build()).execute().body().string();
    }
}
